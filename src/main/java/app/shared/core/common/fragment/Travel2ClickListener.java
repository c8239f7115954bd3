/*
 * Only passes the adapter and position to Rec6ClickListener2 and keeps its click handling
 * unchanged; it declares nothing of its own.
 */
package app.shared.core.common.fragment;

import com.priterel.edu.three.fragment.GradeFiveFragment;

// Opens the second item of the six-tile row at the given position, as Rec6ClickListener2 does.
public class Travel2ClickListener extends Rec6ClickListener2 {
    public Travel2ClickListener(GradeFiveFragment.RecommendAdapter adapter, int position) {
        super(adapter, position);
    }
}
