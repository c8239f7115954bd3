/*
 * Handles the HTTP response for the exit-screen recommendations. On code 200 it parses the body
 * with the activity's Gson, stores the items and text on the activity, wakes ExitHandler with
 * message 1000, then records the expiry and caches the raw body. Any other code, or a null parse
 * result, is ignored, so the screen keeps what it already shows.
 */
package app.detail.callback;

import com.priterel.edu.three.activity.ExitActivity;
import com.priterel.edu.three.model.ExitRecModel;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;

/**
 * 获取推荐视频回调
 */
public class ExitRecCallback implements HttpManager.HttpCallback {
    private final ExitActivity activity;

    public ExitRecCallback(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            ExitRecModel exitRecModel = ExitActivity.getGson(activity).fromJson(result.getData().toString(), ExitRecModel.class);
            if (exitRecModel != null) {
                int expire = exitRecModel.expire;
                ExitActivity.setItems(activity, exitRecModel.data.items);
                ExitActivity.setTxt(activity, exitRecModel.data.txt);
                // The message is only queued here; ExitHandler reads the items and text later,
                // after both setters above have run.
                ExitActivity.getHandler(activity).sendEmptyMessage(1000);
                SharedPrefs.putValue("exitexpire", expire);
                FileCache.saveCache(activity, result.getData().toString(), "http://api.edu.priterel.net/index/exit/recommend");
            }
        }
    }
}
