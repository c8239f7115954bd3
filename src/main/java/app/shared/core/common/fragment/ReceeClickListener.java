/*
 * Passes the adapter and position to Rec6ClickListener1 unchanged, so a click on a one-tile row
 * opens item index 0 of that row.
 */
package app.shared.core.common.fragment;

import com.priterel.edu.three.fragment.GradeFiveFragment;

// Opens the first item of the one-tile row at the given position, as Rec6ClickListener1 does.
public class ReceeClickListener extends Rec6ClickListener1 {
    public ReceeClickListener(GradeFiveFragment.RecommendAdapter adapter, int position) {
        super(adapter, position);
    }
}
