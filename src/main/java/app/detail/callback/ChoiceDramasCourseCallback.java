/*
 * Handles the course-list response for the drama chooser screen. On code 200 it parses the JSON
 * into a CourseListModel. It then hides the progress bar and tip text, installs the video list,
 * builds a title and refreshes the adapter. Last, it records the expiry and a file cache of the
 * raw response. Any other code shows the server message as a short toast. If parsing yields null,
 * nothing on screen changes, so the progress bar stays visible.
 */
package app.detail.callback;

import android.view.View;
import android.widget.Toast;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;
import com.priterel.edu.three.activity.ChoiceDramasActivity;
import com.priterel.edu.three.model.CourseListModel;

public class ChoiceDramasCourseCallback implements HttpManager.HttpCallback {
  public final ChoiceDramasActivity choiceDramasActivity;

  public ChoiceDramasCourseCallback(ChoiceDramasActivity choiceDramasActivity) {
    this.choiceDramasActivity = choiceDramasActivity;
  }

  @Override public void onResponse(HttpResult result) {
    if (result.getCode() == 200) {
      CourseListModel courseListModel =
          ChoiceDramasActivity.getGson(choiceDramasActivity).fromJson(result.getData().toString(), CourseListModel.class);
      if (courseListModel != null) {
        ChoiceDramasActivity.getPbBar(choiceDramasActivity).setVisibility(View.GONE);
        ChoiceDramasActivity.getTipText(choiceDramasActivity).setVisibility(View.GONE);
        // The activity's course list is replaced with this response's vcountlist; the item click
        // listener later indexes this same list by row position.
        ChoiceDramasActivity.setCourselist(choiceDramasActivity, courseListModel.data.vcountlist);
        // Course codes "1", "2" and "3" map to Chinese, maths and English. Any other code, or
        // none, leaves subName null, which prints as "null" in the title.
        String subName = null;
        if ("1".equals(ChoiceDramasActivity.getCourse(choiceDramasActivity))) {
          subName = "语文";
        } else if ("2".equals(ChoiceDramasActivity.getCourse(choiceDramasActivity))) {
          subName = "数学";
        } else if ("3".equals(ChoiceDramasActivity.getCourse(choiceDramasActivity))) {
          subName = "英语";
        }
        // Title example: grade "3", course "2", v_name "Unit A" and unit name "U1" give "3 年级- 数学-
        // Unit A- U1".
        ChoiceDramasActivity.getTvTitle(choiceDramasActivity).setText(
            ChoiceDramasActivity.getGrade(choiceDramasActivity) + " 年级- " + subName + "- " + courseListModel.data.v_name
                + "- " + ChoiceDramasActivity.getUnitname(choiceDramasActivity));
        ChoiceDramasActivity.getAdapter(choiceDramasActivity).notifyDataSetChanged();
        // The expiry goes to shared preferences. The raw JSON is then cached under a key joining
        // the course-list address with grade, unit name, course id and course code, so each
        // combination gets its own cache entry.
        SharedPrefs.putValue("unitdetailexpire", courseListModel.expire);
        // 保存缓存
        FileCache.saveCache(choiceDramasActivity, result.getData().toString(),
            "http://api.learning.example/course/courselist" +
                ChoiceDramasActivity.getGrade(choiceDramasActivity) +
                ChoiceDramasActivity.getUnitname(choiceDramasActivity) +
                ChoiceDramasActivity.getCourseid(choiceDramasActivity) +
                ChoiceDramasActivity.getCourse(choiceDramasActivity));
      }
    } else {
      // The toast shows whatever message the result carries; the progress bar and tip text are
      // left as they were.
      Toast.makeText(choiceDramasActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
    }
  }
}
