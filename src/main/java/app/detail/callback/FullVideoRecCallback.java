/*
 * Handles the HTTP reply for a video's recommendation playlist. On status 200 it parses the body
 * with the activity's Gson, hands the list to the activity and stores the expiry under
 * "fullrecexpire". It then caches the raw body under the playlist URL for this video id and posts
 * message 1000, which VideoPlayHandler turns into an adapter refresh. Any other status code is
 * ignored.
 */
package app.detail.callback;

import com.priterel.edu.three.activity.VideoPlayActivity;
import com.priterel.edu.three.model.FullVideoRecModel;

import java.net.HttpURLConnection;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;

public class FullVideoRecCallback implements HttpManager.HttpCallback {
    public final VideoPlayActivity activity;

    public FullVideoRecCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult httpResult) {
        if (httpResult.getCode() == HttpURLConnection.HTTP_OK) {
            FullVideoRecModel fullVideoRecModel = VideoPlayActivity.getGson(activity).fromJson(httpResult.getData().toString(), FullVideoRecModel.class);
            // Gson yields null for an empty body, so then nothing is stored, cached or posted.
            if (fullVideoRecModel != null) {
                VideoPlayActivity.setDatalist(activity, fullVideoRecModel.data.datalist);
                SharedPrefs.putValue("fullrecexpire", fullVideoRecModel.expire);
                FileCache.saveCache(activity, httpResult.getData().toString(), "http://service.example/playlist/" + VideoPlayActivity.getVideoId(activity));
                // The list is set before this message goes out, so the adapter's refresh sees the
                // new data.
                VideoPlayActivity.getHandler(activity).sendEmptyMessage(1000);
            }
        }
    }
}
