/*
 * Adds nothing to its parent: a click runs the inherited onClick, opening item 0 of the albumList
 * row at position. That row must hold at least one item.
 */
package app.home.core.base.listener;

import com.priterel.edu.three.fragment.GradeSixFragment;

// Opens the first item of the one-tile row at the given position, as GradeSixRec6FirstClickListener does.
public class GradeSixRecommendClickListener extends GradeSixRec6FirstClickListener {
    public GradeSixRecommendClickListener(GradeSixFragment.GradeSixAdapter adapter, int position) {
        super(adapter, position);
    }
}
