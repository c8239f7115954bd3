/*
 * Adds no behaviour of its own. The constructor passes the adapter and row position to
 * GradeSixRec6FirstClickListener, whose onClick handles every click.
 */
package app.home.core.base.listener;

import com.priterel.edu.three.fragment.GradeSixFragment;

// Opens the first item of the six-tile row at the given position, as GradeSixRec6FirstClickListener does.
public class GradeSixTravelBFirstClickListener extends GradeSixRec6FirstClickListener {
    public GradeSixTravelBFirstClickListener(GradeSixFragment.GradeSixAdapter adapter, int position) {
        super(adapter, position);
    }
}
