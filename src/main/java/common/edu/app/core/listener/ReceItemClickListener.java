/*
 * Only a constructor: the one-tile row's click handling is inherited whole, so any change to the
 * parent's lookup applies here too.
 */
package common.edu.app.core.listener;

import com.priterel.edu.three.fragment.GradeFourFragment;

// Opens the first item of the one-tile row at the given position, as Rec6Item1ClickListener does.
public class ReceItemClickListener extends Rec6Item1ClickListener {
    public ReceItemClickListener(GradeFourFragment.RecommendAdapter adapter, int position) {
        super(adapter, position);
    }
}
