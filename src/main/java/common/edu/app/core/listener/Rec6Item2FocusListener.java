/*
 * Switches one tile of a three-tile row between its focused and plain look. Gaining focus records
 * the tile's root as the fragment's single focused view, puts the focus border on the item layout,
 * runs the shared focus animation on the root and selects the name view. Losing focus undoes each
 * of these steps.
 */
package common.edu.app.core.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeFourFragment;
import com.priterel.edu.three.fragment.GradeFourFragment.RecommendAdapter.Rec6ViewHolder;

// Highlights the second tile of a three-tile row while it has focus; holder must be a Rec6ViewHolder.
public class Rec6Item2FocusListener implements View.OnFocusChangeListener {
    public final GradeFourFragment.RecommendAdapter adapter;
    /**
     * Kept as the base type and cast on every event, so a wrong holder fails at the first focus
     * change, not when the listener is built.
     */
    public final RecyclerView.ViewHolder holder;

    public Rec6Item2FocusListener(GradeFourFragment.RecommendAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            GradeFourFragment.setFocusedView(adapter.fragment, ((Rec6ViewHolder) holder).rootLayout2);
            ((Rec6ViewHolder) holder).itemLayout2.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((Rec6ViewHolder) holder).rootLayout2.startAnimation(GradeFourFragment.getFocusAnimation(adapter.fragment));
            ((Rec6ViewHolder) holder).nameView2.setSelected(true);
        } else {
            ((Rec6ViewHolder) holder).rootLayout2.clearAnimation();
            ((Rec6ViewHolder) holder).nameView2.setSelected(false);
            // Resource 0 on the next line removes the background entirely rather than bringing
            // back an earlier one.
            GradeFourFragment.setFocusedView(adapter.fragment, null);
            ((Rec6ViewHolder) holder).itemLayout2.setBackgroundResource(0);
        }
    }
}
