/*
 * Handles the course-unit response. On code 200 it parses a CourseUnitModel, stores the basic and
 * enhanced lists, posts message 1000 so CourseUnitHandler refreshes the views, saves the expiry
 * under unitexpire and caches the raw data. A 404 shows the server message and closes the
 * activity; other codes change nothing.
 */
package app.detail.callback;

import android.widget.Toast;

import com.priterel.edu.three.activity.CourseUnitActivity;
import com.priterel.edu.three.model.CourseUnitModel;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;

public class CourseUnitRequestCallback implements HttpManager.HttpCallback {
    private final CourseUnitActivity activity;

    public CourseUnitRequestCallback(CourseUnitActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            CourseUnitModel model = activity.getGson(activity).fromJson(result.getData().toString(), CourseUnitModel.class);
            if(null != model) {
                int expire = model.expire;
                // Both lists are stored before message 1000 is sent, so the handler reads the new
                // lists.
                activity.setBasicsList(activity, model.data.basicslist);
                activity.setEnhancedList(activity, model.data.enhancedlist);
                activity.getHandler(activity).sendEmptyMessage(1000);
                SharedPrefs.putValue("unitexpire", expire);
                // The cache key appends course id, grade id and course to the base URL, so each
                // combination gets its own cache entry.
                FileCache.saveCache(activity, result.getData().toString(), "http://api.edu.example/course/courseunit"+activity.getCourseId(activity)+activity.getGradeId(activity)+activity.getCourse(activity));
            }
        } else if (result.getCode() == 404) {
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
