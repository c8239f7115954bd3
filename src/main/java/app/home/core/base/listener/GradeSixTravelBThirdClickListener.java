/*
 * Hands the adapter and position to GradeSixRec6ThirdClickListener and adds nothing, so clicks
 * behave exactly as that class's onClick.
 */
package app.home.core.base.listener;

import com.priterel.edu.three.fragment.GradeSixFragment;

// Opens the third item of the six-tile row at the given position, as GradeSixRec6ThirdClickListener does.
public class GradeSixTravelBThirdClickListener extends GradeSixRec6ThirdClickListener {
    public GradeSixTravelBThirdClickListener(GradeSixFragment.GradeSixAdapter adapter, int position) {
        super(adapter, position);
    }
}
