/*
 * Changes three views of a Rec6ViewHolder on focus: item3 gets the border, root3 plays the
 * fragment's shared focusAnim, and name3 is marked selected. The fragment's focusedView field is
 * written directly rather than through a static helper.
 */
package app.home.core.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.fragment.GradeSixFragment.GradeSixAdapter.Rec6ViewHolder;

// Highlights the third tile of a three-tile row while it has focus; holder must be a Rec6ViewHolder.
public class GradeSixRec6ThirdFocusListener implements View.OnFocusChangeListener {
    public final GradeSixFragment.GradeSixAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public GradeSixRec6ThirdFocusListener(GradeSixFragment.GradeSixAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The recorded view is root3, which scales, not item3, which only has the border.
            adapter.fragment.focusedView = ((Rec6ViewHolder) holder).root3;
            ((Rec6ViewHolder) holder).item3.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((Rec6ViewHolder) holder).root3.startAnimation(adapter.fragment.focusAnim);
            ((Rec6ViewHolder) holder).name3.setSelected(true);
        } else {
            ((Rec6ViewHolder) holder).root3.clearAnimation();
            ((Rec6ViewHolder) holder).name3.setSelected(false);
            // Any loss sets the field to null, even if another tile has already recorded its own
            // view.
            adapter.fragment.focusedView = null;
            ((Rec6ViewHolder) holder).item3.setBackgroundResource(0);
        }
    }
}
