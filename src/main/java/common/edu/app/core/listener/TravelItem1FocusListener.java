/*
 * Switches one tile of a six-tile row between its focused and plain look, with every step done on
 * the tile's single travelItemLayout view. The view becomes the fragment's focused view, gets a
 * border, runs the shared focus animation and is marked selected, and losing focus undoes each
 * step. This tile takes border_focused1, as tile 5 does, while tiles 2 to 4 take border_focused2.
 */
package common.edu.app.core.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeFourFragment;
import com.priterel.edu.three.fragment.GradeFourFragment.RecommendAdapter.TravelViewHolder;

// Highlights the first tile of a six-tile row while it has focus; holder must be a TravelViewHolder.
public class TravelItem1FocusListener implements View.OnFocusChangeListener {
    public final GradeFourFragment.RecommendAdapter adapter;
    /**
     * Cast to TravelViewHolder on every event, so a wrong holder fails only when focus first
     * changes.
     */
    public final RecyclerView.ViewHolder holder;

    public TravelItem1FocusListener(GradeFourFragment.RecommendAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            GradeFourFragment.setFocusedView(adapter.fragment, ((TravelViewHolder) holder).travelItemLayout1);
            ((TravelViewHolder) holder).travelItemLayout1.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused1));
            ((TravelViewHolder) holder).travelItemLayout1.startAnimation(GradeFourFragment.getFocusAnimation(adapter.fragment));
            ((TravelViewHolder) holder).travelItemLayout1.setSelected(true);
        } else {
            ((TravelViewHolder) holder).travelItemLayout1.clearAnimation();
            ((TravelViewHolder) holder).travelItemLayout1.setSelected(false);
            GradeFourFragment.setFocusedView(adapter.fragment, null);
            ((TravelViewHolder) holder).travelItemLayout1.setBackgroundResource(0);
        }
    }
}
