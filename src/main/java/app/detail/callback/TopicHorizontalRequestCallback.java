/*
 * Handles the response for the horizontal topic screen. On code 200 it parses a TopicModel, stores
 * the video list and topic image, saves the expiry under horiexpire, caches the raw data keyed by
 * topic id and posts message 1000 to the activity's handler. Any other code closes the activity.
 */
package app.detail.callback;

import com.priterel.edu.three.activity.TopicHorizontalActivity;
import com.priterel.edu.three.model.TopicModel;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;

public class TopicHorizontalRequestCallback implements HttpManager.HttpCallback {
    private final TopicHorizontalActivity activity;

    public TopicHorizontalRequestCallback(TopicHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            TopicModel model = TopicHorizontalActivity.getGson(activity).fromJson(result.getData().toString(), TopicModel.class);
            // A null model leaves the screen as it is and posts no message.
            if(null != model) {
                activity.setVideoList(activity, model.data.datalist);
                activity.setTopicImage(activity, model.data.t_img);
                SharedPrefs.putValue("horiexpire", model.expire);
                FileCache.saveCache(activity, result.getData().toString(), "http://api.courses.example/topic/"+activity.getTopicId(activity));
                // The message is sent last, after the list, the image and the cache are stored.
                TopicHorizontalActivity.getHandler(activity).sendEmptyMessage(1000);
            }
        } else {
            activity.finish();
        }
    }
}
