/*
 * Switches the single tile of a one-tile row between its focused and plain look. Gaining focus
 * records the root layout as the fragment's single focused view, borders the item layout, runs the
 * shared focus animation on the root and selects the name view. Losing focus undoes each of these
 * steps.
 */
package common.edu.app.core.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeFourFragment;
import com.priterel.edu.three.fragment.GradeFourFragment.RecommendAdapter.ReceViewHolder;

// Highlights the tile of a one-tile row while it has focus; holder must be a ReceViewHolder.
public class ReceItemFocusListener implements View.OnFocusChangeListener {
    public final GradeFourFragment.RecommendAdapter adapter;
    /**
     * Kept as the base type and cast on every event, so a wrong holder fails at the first focus
     * change, not when the listener is built.
     */
    public final RecyclerView.ViewHolder holder;

    public ReceItemFocusListener(GradeFourFragment.RecommendAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            GradeFourFragment.setFocusedView(adapter.fragment, ((ReceViewHolder) holder).rootLayout);
            ((ReceViewHolder) holder).itemLayout.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((ReceViewHolder) holder).rootLayout.startAnimation(GradeFourFragment.getFocusAnimation(adapter.fragment));
            ((ReceViewHolder) holder).nameView.setSelected(true);
        } else {
            ((ReceViewHolder) holder).rootLayout.clearAnimation();
            ((ReceViewHolder) holder).nameView.setSelected(false);
            // Resource 0 on the next line removes the background entirely rather than bringing
            // back an earlier one.
            GradeFourFragment.setFocusedView(adapter.fragment, null);
            ((ReceViewHolder) holder).itemLayout.setBackgroundResource(0);
        }
    }
}
