/*
 * Handles focus for the first tile of a six-tile row in the grade-six list. On focus gain it
 * stores the tile in the fragment's shared focusedView, puts border_focused1 behind it, starts the
 * fragment's focusAnim and marks it selected. On focus loss it stops the animation, unselects the
 * tile, writes null to focusedView and removes the background. Only the first and sixth tiles use
 * border_focused1.
 */
package app.home.core.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.fragment.GradeSixFragment.GradeSixAdapter.TravelBViewHolder;

// Highlights the first tile of a six-tile row while it has focus; holder must be a TravelBViewHolder.
public class GradeSixTravelBFirstFocusListener implements View.OnFocusChangeListener {
    public final GradeSixFragment.GradeSixAdapter adapter;
    /**
     * Kept as the base type and cast on every event, so a holder of another type throws
     * ClassCastException at the first focus change.
     */
    public final RecyclerView.ViewHolder holder;

    public GradeSixTravelBFirstFocusListener(GradeSixFragment.GradeSixAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            adapter.fragment.focusedView = ((TravelBViewHolder) holder).item1;
            ((TravelBViewHolder) holder).item1.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused1));
            ((TravelBViewHolder) holder).item1.startAnimation(adapter.fragment.focusAnim);
            ((TravelBViewHolder) holder).item1.setSelected(true);
        } else {
            ((TravelBViewHolder) holder).item1.clearAnimation();
            ((TravelBViewHolder) holder).item1.setSelected(false);
            // Every loss writes null here, whichever tile the shared slot holds at that moment.
            adapter.fragment.focusedView = null;
            ((TravelBViewHolder) holder).item1.setBackgroundResource(0);
        }
    }
}
