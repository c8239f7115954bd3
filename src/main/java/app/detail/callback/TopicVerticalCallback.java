/*
 * Handles the response carrying a topic's vertical page data. On code 200 it parses the body,
 * stores the item list and top image url on the activity, saves the expiry under "verticalexpire"
 * and caches the raw body under a key built from the topic id. It then sends message 1000 so
 * TopicVerticalHandler draws the image and refreshes the list. Any other code closes the activity;
 * a null parse result does nothing.
 */
package app.detail.callback;

import com.priterel.edu.three.activity.TopicVerticalActivity;
import com.priterel.edu.three.model.TopicModel;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;

/**
 * 主题竖版界面数据加载回调
 */
public class TopicVerticalCallback implements HttpManager.HttpCallback {
    private final TopicVerticalActivity activity;

    public TopicVerticalCallback(TopicVerticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            TopicModel topicModel = TopicVerticalActivity.getGson(activity).fromJson(result.getData().toString(), TopicModel.class);
            if (topicModel != null) {
                TopicVerticalActivity.setDataList(activity, topicModel.data.datalist);
                TopicVerticalActivity.setTopImageUrl(activity, topicModel.data.t_img);
                SharedPrefs.putValue("verticalexpire", topicModel.expire);
                FileCache.saveCache(activity, result.getData().toString(),
                        "http://api.tv-learning.example/topic/" + TopicVerticalActivity.getTopicId(activity));
                // Sent last, so the handler runs only after the list, the image url and the cache
                // have all been written.
                TopicVerticalActivity.getHandler(activity).sendEmptyMessage(1000);
            }
        } else {
            activity.finish();
        }
    }
}
