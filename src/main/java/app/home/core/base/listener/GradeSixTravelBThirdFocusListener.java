/*
 * Handles focus for the third tile of a six-tile row. Focus gain records item3 as the fragment's
 * focusedView, frames it with border_focused2, runs focusAnim and selects it. Focus loss stops the
 * animation, unselects, writes null to focusedView and removes the background. focusedView is one
 * slot shared by all tile listeners, and each gain overwrites it.
 */
package app.home.core.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.fragment.GradeSixFragment.GradeSixAdapter.TravelBViewHolder;

// Highlights the third tile of a six-tile row while it has focus; holder must be a TravelBViewHolder.
public class GradeSixTravelBThirdFocusListener implements View.OnFocusChangeListener {
    public final GradeSixFragment.GradeSixAdapter adapter;
    /**
     * Cast to TravelBViewHolder on every event; a holder of any other type throws
     * ClassCastException at the first focus change.
     */
    public final RecyclerView.ViewHolder holder;

    public GradeSixTravelBThirdFocusListener(GradeSixFragment.GradeSixAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            adapter.fragment.focusedView = ((TravelBViewHolder) holder).item3;
            ((TravelBViewHolder) holder).item3.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused2));
            ((TravelBViewHolder) holder).item3.startAnimation(adapter.fragment.focusAnim);
            ((TravelBViewHolder) holder).item3.setSelected(true);
        } else {
            ((TravelBViewHolder) holder).item3.clearAnimation();
            ((TravelBViewHolder) holder).item3.setSelected(false);
            // A loss always writes null, even when another tile has already stored itself here.
            adapter.fragment.focusedView = null;
            ((TravelBViewHolder) holder).item3.setBackgroundResource(0);
        }
    }
}
