package app.grade.listener;

import android.support.v7.widget.RecyclerView;

import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.leanback.recycle.RecyclerViewTV;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

public class ScrollStateListener implements RecyclerViewTV.OnChildViewHolderSelectedListener {

    private final GradeThreeFragment fragment;

    public ScrollStateListener(GradeThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView v, RecyclerView.ViewHolder state, int extent) {

        // extent is compared as a scroll state. Idle resets both scroll views to the top and
        // builds MsgEvent 2100. Every other state builds MsgEvent 2001.
        if (extent == RecyclerView.SCROLL_STATE_IDLE) {

            GradeThreeFragment.getSlRoot(fragment).smoothScrollTo(0, 0);
            GradeThreeFragment.getAlbumList(fragment).smoothScrollToPosition(0);

            MsgEvent msgEvent = new MsgEvent(2100);
            EventBus.getDefault().post(msgEvent);

        } else {

            MsgEvent msgEvent = new MsgEvent(2001);
            EventBus.getDefault().post(msgEvent);
        }
    }
}
