/*
 * Switches one tile of a six-tile row between its focused and plain look, with every step done on
 * the tile's single travelItemLayout view. The view becomes the fragment's focused view, gets a
 * border, runs the shared focus animation and is marked selected, and losing focus undoes each
 * step. This tile takes border_focused2, as tiles 2 and 3 do, while tiles 1 and 5 take
 * border_focused1.
 */
package common.edu.app.core.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeFourFragment;
import com.priterel.edu.three.fragment.GradeFourFragment.RecommendAdapter.TravelViewHolder;

// Highlights the fourth tile of a six-tile row while it has focus; holder must be a TravelViewHolder.
public class TravelItem4FocusListener implements View.OnFocusChangeListener {
    public final GradeFourFragment.RecommendAdapter adapter;
    /**
     * Cast to TravelViewHolder on every event, so a wrong holder fails only when focus first
     * changes.
     */
    public final RecyclerView.ViewHolder holder;

    public TravelItem4FocusListener(GradeFourFragment.RecommendAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            GradeFourFragment.setFocusedView(adapter.fragment, ((TravelViewHolder) holder).travelItemLayout4);
            ((TravelViewHolder) holder).travelItemLayout4.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused2));
            ((TravelViewHolder) holder).travelItemLayout4.startAnimation(GradeFourFragment.getFocusAnimation(adapter.fragment));
            ((TravelViewHolder) holder).travelItemLayout4.setSelected(true);
        } else {
            ((TravelViewHolder) holder).travelItemLayout4.clearAnimation();
            ((TravelViewHolder) holder).travelItemLayout4.setSelected(false);
            GradeFourFragment.setFocusedView(adapter.fragment, null);
            ((TravelViewHolder) holder).travelItemLayout4.setBackgroundResource(0);
        }
    }
}
