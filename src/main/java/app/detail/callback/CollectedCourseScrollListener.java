/*
 * Loads the next page of collected courses when the list stops scrolling with its last item
 * visible. It does this only while the activity's request count is below the total page count from
 * the last response.
 */
package app.detail.callback;

import android.widget.AbsListView;

import com.priterel.edu.three.activity.CollectedCourseActivity;

/**
 * 收藏课程列表滚动监听
 */

public class CollectedCourseScrollListener implements AbsListView.OnScrollListener {

    private final CollectedCourseActivity activity;

    public CollectedCourseScrollListener(CollectedCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // 加载下一页
                   int page = activity.getRequestCount(activity)+1 ;
                // Example: with request count 2 and total pages 3, page 3 is requested with append
                // true; with count 3 and total 3, nothing is loaded.
                if(activity.getTotalPage(activity) > activity.getRequestCount(activity))
                {
                    activity.loadCollections(page, true);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
