/*
 * On click, switches the topic video screen into full screen. If the screen is not already full
 * screen, it sets the flag, hides the list and title and calls enterFullScreen. Clicks while the
 * flag stays set do nothing.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.TopicMVActivity;

public class TopicMVClickListener implements View.OnClickListener{
    private final TopicMVActivity activity;

    public TopicMVClickListener(TopicMVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isFullScreen(activity)) {
            activity.setFullScreen(activity, true);
            activity.getListView(activity).setVisibility(View.GONE);
            activity.getTitleView(activity).setVisibility(View.GONE);
            activity.enterFullScreen();
        }
    }
}
