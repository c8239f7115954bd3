/*
 * Only forwards the adapter and row position to GradeSixRec6SecondClickListener, so each click
 * runs that class's onClick unchanged.
 */
package app.home.core.base.listener;

import com.priterel.edu.three.fragment.GradeSixFragment;

// Opens the second item of the six-tile row at the given position, as GradeSixRec6SecondClickListener does.
public class GradeSixTravelBSecondClickListener extends GradeSixRec6SecondClickListener {
    public GradeSixTravelBSecondClickListener(GradeSixFragment.GradeSixAdapter adapter, int position) {
        super(adapter, position);
    }
}
