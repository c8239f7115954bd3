package app.grade.listener;

import android.support.v7.widget.RecyclerView;

import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.leanback.recycle.RecyclerViewTV;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns row selection in the grade three list into MsgEvents on the default EventBus, so
 * subscribers learn whether the first row or another row is current. Scrolling back to the top
 * happens before the event is posted. The RecyclerView and holder arguments are not read.
 */
public class GradeThreeItemSelectedListener implements RecyclerViewTV.OnChildViewHolderSelectedListener {

    private final GradeThreeFragment fragment;

    public GradeThreeItemSelectedListener(GradeThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView v, RecyclerView.ViewHolder holder, int position) {

        // position is the selected row. Row 0 resets both scroll views to the top and
        // builds MsgEvent 2100. Every other row builds MsgEvent 2001.
        if (position == 0) {

            GradeThreeFragment.getSlRoot(fragment).smoothScrollTo(0, 0);
            GradeThreeFragment.getAlbumList(fragment).smoothScrollToPosition(0);

            EventBus.getDefault().post(new MsgEvent(2100));

        } else {

            EventBus.getDefault().post(new MsgEvent(2001));
        }
    }
}
