/*
 * Only passes the adapter and position to Rec6ClickListener3 and keeps its click handling
 * unchanged; it declares nothing of its own.
 */
package app.shared.core.common.fragment;

import com.priterel.edu.three.fragment.GradeFiveFragment;

// Opens the third item of the six-tile row at the given position, as Rec6ClickListener3 does.
public class Travel3ClickListener extends Rec6ClickListener3 {
    public Travel3ClickListener(GradeFiveFragment.RecommendAdapter adapter, int position) {
        super(adapter, position);
    }
}
