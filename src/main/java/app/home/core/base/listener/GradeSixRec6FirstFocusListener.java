/*
 * Changes three views of a Rec6ViewHolder on focus: item1 gets the border, root1 plays the
 * fragment's shared focusAnim, and name1 is marked selected. Unlike the grade-three listeners, it
 * writes the fragment's focusedView field directly instead of calling a static helper.
 */
package app.home.core.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.fragment.GradeSixFragment.GradeSixAdapter.Rec6ViewHolder;

// Highlights the first tile of a three-tile row while it has focus; holder must be a Rec6ViewHolder.
public class GradeSixRec6FirstFocusListener implements View.OnFocusChangeListener {
    public final GradeSixFragment.GradeSixAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public GradeSixRec6FirstFocusListener(GradeSixFragment.GradeSixAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // root1, the animated view, is the one recorded, not item1, which carries the border.
            adapter.fragment.focusedView = ((Rec6ViewHolder) holder).root1;
            ((Rec6ViewHolder) holder).item1.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((Rec6ViewHolder) holder).root1.startAnimation(adapter.fragment.focusAnim);
            ((Rec6ViewHolder) holder).name1.setSelected(true);
        } else {
            ((Rec6ViewHolder) holder).root1.clearAnimation();
            ((Rec6ViewHolder) holder).name1.setSelected(false);
            // Any loss writes null, whatever view the field names at that moment.
            adapter.fragment.focusedView = null;
            ((Rec6ViewHolder) holder).item1.setBackgroundResource(0);
        }
    }
}
