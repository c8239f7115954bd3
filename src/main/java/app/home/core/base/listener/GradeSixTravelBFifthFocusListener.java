/*
 * Handles focus for the fifth tile of a TravelBViewHolder, where all four changes land on item5
 * itself: focusedView, the border_focused1 background, the fragment's shared focusAnim and the
 * selected state. Unlike the three-tile listeners, no separate root or title view is involved.
 */
package app.home.core.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.fragment.GradeSixFragment.GradeSixAdapter.TravelBViewHolder;

// Highlights the fifth tile of a six-tile row while it has focus; holder must be a TravelBViewHolder.
public class GradeSixTravelBFifthFocusListener implements View.OnFocusChangeListener {
    public final GradeSixFragment.GradeSixAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public GradeSixTravelBFifthFocusListener(GradeSixFragment.GradeSixAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // v is not read; the listener acts only on holder's item5, so it must be attached within
        // that holder.
        if (hasFocus) {
            adapter.fragment.focusedView = ((TravelBViewHolder) holder).item5;
            ((TravelBViewHolder) holder).item5.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused1));
            ((TravelBViewHolder) holder).item5.startAnimation(adapter.fragment.focusAnim);
            ((TravelBViewHolder) holder).item5.setSelected(true);
        } else {
            ((TravelBViewHolder) holder).item5.clearAnimation();
            ((TravelBViewHolder) holder).item5.setSelected(false);
            // Cleared on any loss, even if another tile has already recorded its own view.
            adapter.fragment.focusedView = null;
            ((TravelBViewHolder) holder).item5.setBackgroundResource(0);
        }
    }
}
