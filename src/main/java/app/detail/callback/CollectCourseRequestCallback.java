/*
 * Handles the response for one page of the collected-course list. On success it parses the JSON
 * data with the activity's Gson, advances the page counter, records the total page count, and then
 * either replaces or extends the activity's course list. Whatever the result code, it then
 * refreshes the adapter.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.CollectedCourseActivity;
import com.priterel.edu.three.model.CollectCourseModel;

import app.util.HttpManager;
import app.util.HttpResult;

public class CollectCourseRequestCallback implements HttpManager.HttpCallback {
    private final CollectedCourseActivity activity;
    /**
     * True when the scroll listener asks for a further page, so new rows are added to the list;
     * false replaces the list.
     */
    private final boolean append;

    public CollectCourseRequestCallback(CollectedCourseActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onResponse(HttpResult result) {
        // The loading view is hidden before the result code is checked, so it also disappears when
        // the request fails.
        CollectedCourseActivity.getLoadingView(activity).setVisibility(View.GONE);
        if (result.getCode() == 200) {
            CollectCourseModel model = CollectedCourseActivity.getGson(activity).fromJson(result.getData().toString(), CollectCourseModel.class);
            // The page counter advances only on success, so a failed page is requested again on
            // the next scroll to the end.
            activity.increaseCurrentPage(activity);
            activity.setTotalPage(activity, model.totalpage);
            if (!append) {
                activity.setCourseList(activity, model.data.courselist);
            } else
            {
                activity.getCourselist(activity).addAll(model.data.courselist);
            }
        } else if (!append) {
            // A failed first page empties the list; a failed further page keeps the pages shown.
            // The adapter is notified in every case.
            activity.getCourselist(activity).clear();
        }
        activity.getAdapter(activity).notifyDataSetChanged();
    }
}
