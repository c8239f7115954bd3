/*
 * Runs when the topic video list comes to rest and resets the item at the activity's lastFocusPos,
 * unless that item still holds focus. If lastFocusPos is nonzero, that item is reset when the
 * focused child's adapter position differs from it. If lastFocusPos is zero, item 0 is reset only
 * when the current index is not 0.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.activity.TopicMVActivity;

public class TopicMVScrollListener extends RecyclerView.OnScrollListener {
    private final TopicMVActivity activity;

    public TopicMVScrollListener(TopicMVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            View childFocused = activity.getListView(activity).getFocusedChild();
            // The focused child's adapter position tells whether focus has moved away from
            // lastFocusPos.
            int position = activity.getListView(activity).getChildAdapterPosition(childFocused);
            if (activity.lastFocusPos != 0) {
                if (position != activity.lastFocusPos)
                {
                    activity.resetItem(activity.lastFocusPos);
                }
            } else {
                if(activity.getCurrentIndex(activity) != 0)
                {
                    // Here lastFocusPos is 0, so this resets item 0 when playback has moved to
                    // another index, without checking focus.
                    activity.resetItem(activity.lastFocusPos);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
