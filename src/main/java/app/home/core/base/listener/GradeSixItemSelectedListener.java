/*
 * Reacts to the TV list moving its selection between rows and reports it to the rest of the app
 * through EventBus. The row number alone chooses the event.
 */
package app.home.core.base.listener;

import android.support.v7.widget.RecyclerView;

import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.leanback.recycle.RecyclerViewTV;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

// Tells the home screen which row of the grade-six list took the focus.
public class GradeSixItemSelectedListener implements RecyclerViewTV.OnChildViewHolderSelectedListener {

    private final GradeSixFragment fragment;

    public GradeSixItemSelectedListener(GradeSixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position) {
        // The first row scrolls the page and the list to the top and posts 2100 (Up then goes to the
        // grade tab); any other row posts 2001.
        if (position == 0) {
            // Both the page scroll and the list scroll are smooth and only started here. The event
            // is posted at once, without waiting for either to finish.
            fragment.rootScroll.smoothScrollTo(0, 0);
            fragment.recyclerView.smoothScrollToPosition(0);
            EventBus.getDefault().post(new MsgEvent(2100));
        } else {
            EventBus.getDefault().post(new MsgEvent(2001));
        }
    }
}
