/*
 * Only passes the adapter and position to Rec6ClickListener1 and keeps its click handling
 * unchanged; it declares nothing of its own.
 */
package app.shared.core.common.fragment;

import com.priterel.edu.three.fragment.GradeFiveFragment;

// Opens the first item of the six-tile row at the given position, as Rec6ClickListener1 does.
public class Travel1ClickListener extends Rec6ClickListener1 {
    public Travel1ClickListener(GradeFiveFragment.RecommendAdapter adapter, int position) {
        super(adapter, position);
    }
}
