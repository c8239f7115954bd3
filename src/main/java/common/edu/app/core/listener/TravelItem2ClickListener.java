/*
 * Only a constructor: lookup and opening come wholly from Rec6Item2ClickListener, so this six-tile
 * row's second tile changes along with it.
 */
package common.edu.app.core.listener;

import com.priterel.edu.three.fragment.GradeFourFragment;

// Opens the second item of the six-tile row at the given position, as Rec6Item2ClickListener does.
public class TravelItem2ClickListener extends Rec6Item2ClickListener {
    public TravelItem2ClickListener(GradeFourFragment.RecommendAdapter adapter, int position) {
        super(adapter, position);
    }
}
