/*
 * Handles focus for the sixth tile of a six-tile row. On gain the tile becomes the fragment's
 * focusedView, gets border_focused1, starts focusAnim and is selected. On loss the animation is
 * cleared, the tile is unselected, focusedView is set to null and the background is removed. Like
 * the first tile, and unlike the middle four, this tile uses border_focused1.
 */
package app.home.core.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.fragment.GradeSixFragment.GradeSixAdapter.TravelBViewHolder;

// Highlights the sixth tile of a six-tile row while it has focus; holder must be a TravelBViewHolder.
public class GradeSixTravelBSixthFocusListener implements View.OnFocusChangeListener {
    public final GradeSixFragment.GradeSixAdapter adapter;
    /**
     * The base type is stored and cast at each event, so a holder other than TravelBViewHolder
     * throws ClassCastException at the first change.
     */
    public final RecyclerView.ViewHolder holder;

    public GradeSixTravelBSixthFocusListener(GradeSixFragment.GradeSixAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            adapter.fragment.focusedView = ((TravelBViewHolder) holder).item6;
            ((TravelBViewHolder) holder).item6.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused1));
            ((TravelBViewHolder) holder).item6.startAnimation(adapter.fragment.focusAnim);
            ((TravelBViewHolder) holder).item6.setSelected(true);
        } else {
            ((TravelBViewHolder) holder).item6.clearAnimation();
            ((TravelBViewHolder) holder).item6.setSelected(false);
            // Clears the shared slot on every loss, regardless of which view it holds.
            adapter.fragment.focusedView = null;
            ((TravelBViewHolder) holder).item6.setBackgroundResource(0);
        }
    }
}
