/*
 * Only a constructor: lookup and opening come wholly from Rec6Item1ClickListener, so this six-tile
 * row's first tile changes along with it.
 */
package common.edu.app.core.listener;

import com.priterel.edu.three.fragment.GradeFourFragment;

// Opens the first item of the six-tile row at the given position, as Rec6Item1ClickListener does.
public class TravelItem1ClickListener extends Rec6Item1ClickListener {
    public TravelItem1ClickListener(GradeFourFragment.RecommendAdapter adapter, int position) {
        super(adapter, position);
    }
}
