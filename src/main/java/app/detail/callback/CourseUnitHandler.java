/*
 * Refreshes the course-unit screen when it gets message 1000, which CourseUnitRequestCallback
 * sends after storing both lists. It hides the progress and hint views and shows each section
 * title only when that list holds at least one item. It then notifies both adapters. Other message
 * codes are ignored.
 */
package app.detail.callback;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.priterel.edu.three.activity.CourseUnitActivity;

public class CourseUnitHandler extends Handler {
    private final CourseUnitActivity activity;

    public CourseUnitHandler(CourseUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.getProgressBar(activity).setVisibility(View.GONE);
                activity.getHintView(activity).setVisibility(View.GONE);
                // A null list and an empty list are treated alike: the title is hidden.
                if (activity.getBasicsList(activity) != null && activity.getBasicsList(activity).size()>=1) {
                    activity.getBasicTitle(activity).setVisibility(View.VISIBLE);
                } else {
                    activity.getBasicTitle(activity).setVisibility(View.GONE);
                }
                if (activity.getEnhancedList(activity) != null && activity.getEnhancedList(activity).size() >= 1) {
                    activity.getEnhancedTitle(activity).setVisibility(View.VISIBLE);
                } else {
                    activity.getEnhancedTitle(activity).setVisibility(View.GONE);
                }
                // Both adapters are notified whichever titles are shown, so each redraws from its
                // current list.
                activity.getBasicAdapter(activity).notifyDataSetChanged();
                activity.getEnhancedAdapter(activity).notifyDataSetChanged();
                break;
        }
    }
}
