/*
 * Handles the video detail response. On code 200 it parses the body and copies the recommendation
 * list, cover and play urls, name, info, episode list and count, id, current episode and type onto
 * the activity. It then saves the expiry, caches the raw body under a key ending with the video
 * id, and sends message 1000 to VideoDetailHandler. Any other code closes the activity and shows
 * the server's message in a toast; a null parse result changes nothing.
 */
package app.detail.callback;

import android.widget.Toast;

import com.priterel.edu.three.activity.VideoDetailActivity;
import com.priterel.edu.three.model.VideoDetailModel;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;

/**
 * 视频详情回调
 */
public class VideoDetailCallback implements HttpManager.HttpCallback {
    private final VideoDetailActivity activity;

    public VideoDetailCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            VideoDetailModel videoDetailModel = VideoDetailActivity.getGson(activity)
                    .fromJson(result.getData().toString(), VideoDetailModel.class);
            if (videoDetailModel != null) {
                VideoDetailActivity.setDataList(activity, videoDetailModel.data.reclist);
                VideoDetailActivity.setCoverUrl(activity, videoDetailModel.data.v_pic);
                VideoDetailActivity.setPlayUrl(activity, videoDetailModel.data.v_playurl);
                VideoDetailActivity.setTitleName(activity, videoDetailModel.data.v_name);
                VideoDetailActivity.setInfo(activity, videoDetailModel.data.v_info);
                // The episode count is the size of vcountlist, for example 3 for a three-entry
                // list, and VideoDetailHandler shows the lesson text only when it is above 1.
                VideoDetailActivity.setEpisodeCount(activity, videoDetailModel.data.vcountlist.size());
                VideoDetailActivity.setCountList(activity, videoDetailModel.data.vcountlist);
                // The id must be set before the cache key below is built, because that key reads
                // it back through getVideoId.
                VideoDetailActivity.setVideoId(activity, videoDetailModel.data.v_id);
                VideoDetailActivity.setCurrentEpisode(activity, videoDetailModel.data.v_cur);
                VideoDetailActivity.setVideoType(activity, videoDetailModel.data.v_type);
                // displayTitle is copied from the activity's title field, not from the v_name
                // stored above, and is what VideoDetailHandler shows as the title.
                activity.displayTitle = activity.title;
                SharedPrefs.putValue("detailexpire", videoDetailModel.expire);
                FileCache.saveCache(activity, result.getData().toString(), "http://api.example/detail" + VideoDetailActivity.getVideoId(activity));
                VideoDetailActivity.getHandler(activity).sendEmptyMessage(1000);
            }
        } else {
            activity.finish();
            // The toast text is the message carried by the failed result.
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
