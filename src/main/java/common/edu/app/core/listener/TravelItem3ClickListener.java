/*
 * Only a constructor: lookup and opening come wholly from Rec6Item3ClickListener, so this six-tile
 * row's third tile changes along with it.
 */
package common.edu.app.core.listener;

import com.priterel.edu.three.fragment.GradeFourFragment;

// Opens the third item of the six-tile row at the given position, as Rec6Item3ClickListener does.
public class TravelItem3ClickListener extends Rec6Item3ClickListener {
    public TravelItem3ClickListener(GradeFourFragment.RecommendAdapter adapter, int position) {
        super(adapter, position);
    }
}
