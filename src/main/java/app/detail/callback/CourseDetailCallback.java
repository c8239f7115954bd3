/*
 * Turns a course detail reply into screen state. The data text is parsed with the activity's Gson,
 * and each field is copied onto the activity through static setters. A display title is then
 * assembled from the video type, course code, grade label and unit name. The expiry and the raw
 * JSON are stored before the handler is signalled. The setters must run before the title code,
 * which reads the video type back from the activity.
 */
package app.detail.callback;

import android.widget.Toast;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;
import com.priterel.edu.three.activity.VideoDetailActivity;
import com.priterel.edu.three.model.VideoDetailModel;

/**
 * Fills the detail screen from the reply, caches the raw JSON and sends message 1000 to the
 * activity's handler. Any non-200 code closes the screen.
 */
public class CourseDetailCallback implements HttpManager.HttpCallback {

    /**
     * Serves as the target of every setter and as the Context for the cache write and the error
     * toast.
     */
    private final VideoDetailActivity activity;

    public CourseDetailCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {

        if (result.getCode() == 200) {
            // The same data text parsed here is what gets cached below. Gson returns null for
            // empty text, and then nothing is set or cached, and neither a message nor a toast
            // follows.
            final VideoDetailModel videoDetailModel = VideoDetailActivity.getGson(activity).fromJson(result.getData().toString(), VideoDetailModel.class);
            if (videoDetailModel != null) {
                // data must be non-null, since every field read dereferences it.
                VideoDetailActivity.setDataList(activity, videoDetailModel.data.reclist);
                VideoDetailActivity.setCoverUrl(activity, videoDetailModel.data.v_pic);
                VideoDetailActivity.setPlayUrl(activity, videoDetailModel.data.v_playurl);
                VideoDetailActivity.setTitleName(activity, videoDetailModel.data.v_name);
                VideoDetailActivity.setInfo(activity, videoDetailModel.data.v_info);
                // vcountlist must be non-null. Its size becomes the episode count, and the current
                // episode always starts at "1".
                VideoDetailActivity.setEpisodeCount(activity, videoDetailModel.data.vcountlist.size());
                VideoDetailActivity.setCountList(activity, videoDetailModel.data.vcountlist);
                VideoDetailActivity.setVideoId(activity, videoDetailModel.data.v_id);
                VideoDetailActivity.setVideoType(activity, videoDetailModel.data.v_type);
                VideoDetailActivity.setCurrentEpisode(activity, "1");
                // Read now but written to SharedPrefs only after the title is built.
                int expire = videoDetailModel.expire;
                String unitType = "";
                // Types "1" and "2" add a unit suffix to the title. Every other type adds nothing.
                if (VideoDetailActivity.getVideoType(activity).equals("1")) {
                    unitType = "（基础版）";
                } else if (VideoDetailActivity.getVideoType(activity).equals("2")) {
                    unitType = "（提高版）";
                } else {
                    unitType = "";
                }

                String videoClass = "";
                // Course codes "1" to "3" map to a subject name. Any other code, or none, leaves the
                // subject blank in the built title.
                if ("1".equals(VideoDetailActivity.getCourse(activity))) {
                    videoClass = "语文";
                } else if ("2".equals(VideoDetailActivity.getCourse(activity))) {
                    videoClass = "数学";
                } else if ("3".equals(VideoDetailActivity.getCourse(activity))) {
                    videoClass = "英语";
                }

                // Deep-link launches skip both title builds. Otherwise a present mtitle extra
                // replaces the grade and subject prefix.
                if (!VideoDetailActivity.isFromDeepLink(activity)) {
                    if (activity.getIntent().getStringExtra("mtitle") != null) {
                        // Example: mtitle "A", unit name "U" and type "1" give "A U（基础版）".
                        activity.displayTitle = activity.getIntent().getStringExtra("mtitle") + " " + VideoDetailActivity.getUnitName(activity) + unitType;
                    } else {
                        // Example: grade label "3", course "2", unit name "U" and type "2" give
                        // "3年级 数学 U（提高版）". An unknown course leaves two spaces where the subject
                        // would be.
                        activity.displayTitle = VideoDetailActivity.getGradeLabel(activity) + "年级 " + videoClass + " " + VideoDetailActivity.getUnitName(activity) + unitType;
                    }
                }

                // A non-null title overrides either title built above, again only outside deep
                // links.
                if (activity.title != null) {
                    if (!VideoDetailActivity.isFromDeepLink(activity)) {
                        // This form puts title between the subject and the unit name and always
                        // uses the grade prefix, ignoring mtitle.
                        activity.displayTitle = VideoDetailActivity.getGradeLabel(activity) + "年级" + " " + videoClass + " " + activity.title + " " + VideoDetailActivity.getUnitName(activity) + unitType;
                    }
                }

                SharedPrefs.putValue("unitdetailexpire", expire);
                // Grade, unit name, course id and course are joined without separators. Any reader
                // must build the cache key in the same order.
                FileCache.saveCache(activity, result.getData().toString(),
                        "http://api.example/detail" + VideoDetailActivity.getGrade(activity) + VideoDetailActivity.getUnitName(activity)
                                + VideoDetailActivity.getCourseId(activity) + VideoDetailActivity.getCourse(activity));
                // Sent last, so anything handling 1000 finds every field, the title, the expiry
                // and the cache already in place.
                VideoDetailActivity.getHandler(activity).sendEmptyMessage(1000);
            }
        } else {
            // The activity is finished before the toast, and the toast still uses it as its
            // context.
            activity.finish();
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
