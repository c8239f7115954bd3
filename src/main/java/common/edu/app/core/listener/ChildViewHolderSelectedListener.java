/*
 * Reacts to the TV list's selection callback on the grade-four page by scrolling and by posting an
 * event on the default EventBus, so code elsewhere learns of the move without a reference to this
 * class. Only the fragment is held, and only to reach its scroll view and its list.
 */
package common.edu.app.core.listener;

import android.support.v7.widget.RecyclerView;

import com.priterel.edu.three.fragment.GradeFourFragment;
import com.priterel.edu.three.leanback.recycle.RecyclerViewTV;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

// Tells the home screen which row of the grade-four list took the focus.
public class ChildViewHolderSelectedListener implements RecyclerViewTV.OnChildViewHolderSelectedListener {

    private final GradeFourFragment fragment;

    public ChildViewHolderSelectedListener(GradeFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position) {
        // The first row scrolls the page and the list to the top and posts 2100 (Up then goes to the
        // grade tab); any other row posts 2001.
        if (position == 0) {
            // The page and the list inside it scroll on their own, so each is sent back to its
            // start separately.
            GradeFourFragment.getRootScrollView(fragment).smoothScrollTo(0, 0);
            GradeFourFragment.getRecyclerView(fragment).smoothScrollToPosition(0);
            EventBus.getDefault().post(new MsgEvent(2100));
        } else {
            EventBus.getDefault().post(new MsgEvent(2001));
        }
    }
}
