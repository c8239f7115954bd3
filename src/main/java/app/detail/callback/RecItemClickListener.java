/*
 * Handles a click on one item in the detail screen's recommendation list. It copies that item's
 * grade, course, course id and unit name into the activity, builds a display title from them and
 * reloads the course detail. The position is fixed when the listener is built, so it must still
 * index the activity's data list at click time, or get throws.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.VideoDetailActivity;

public class RecItemClickListener implements View.OnClickListener {
    public final VideoDetailActivity.VideoAdapter adapter;
    public final int position;

    public RecItemClickListener(VideoDetailActivity.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        VideoDetailActivity.setFromDeepLink(adapter.activity, true);
        VideoDetailActivity.setGrade(adapter.activity, VideoDetailActivity.getDataList(adapter.activity).get(position).grade);
        VideoDetailActivity.setCourse(adapter.activity, VideoDetailActivity.getDataList(adapter.activity).get(position).course);
        VideoDetailActivity.setCourseId(adapter.activity, VideoDetailActivity.getDataList(adapter.activity).get(position).courseid);
        VideoDetailActivity.setUnitName(adapter.activity, VideoDetailActivity.getDataList(adapter.activity).get(position).unitname);
        String type = VideoDetailActivity.getDataList(adapter.activity).get(position).v_type;
        // Only grade codes "3" to "6" map to a Chinese numeral. Any other code keeps whatever
        // grade label an earlier item set, and that label goes into the title.
        if (VideoDetailActivity.getGrade(adapter.activity).equals("3")) {
            VideoDetailActivity.setGradeLabel(adapter.activity, "三");
        } else if (VideoDetailActivity.getGrade(adapter.activity).equals("4")) {
            VideoDetailActivity.setGradeLabel(adapter.activity, "四");
        } else if (VideoDetailActivity.getGrade(adapter.activity).equals("5")) {
            VideoDetailActivity.setGradeLabel(adapter.activity, "五");
        } else if (VideoDetailActivity.getGrade(adapter.activity).equals("6")) {
            VideoDetailActivity.setGradeLabel(adapter.activity, "六");
        }
        String version = VideoDetailActivity.getDataList(adapter.activity).get(position).courseedition;
        // Course codes other than "1" to "3" and v_type values other than "1" or "2" leave these
        // empty. The title is still built, but those segments are blank.
        String vType = "";
        String course = "";
        if (VideoDetailActivity.getCourse(adapter.activity).equals("1")) {
            course = "语文";
        } else if (VideoDetailActivity.getCourse(adapter.activity).equals("2")) {
            course = "数学";
        } else if (VideoDetailActivity.getCourse(adapter.activity).equals("3")) {
            course = "英语";
        }
        if (type.equals("1")) {
            vType = "（基础版）";
        } else if (type.equals("2")) {
            vType = "（提高版）";
        }
        // For example, grade "4", course "2", edition "E", unit "U" and type "1" give "四年级 数学 E
        // U（基础版）". The title is set before loadCourseDetail is called.
        adapter.activity.displayTitle = VideoDetailActivity.getGradeLabel(adapter.activity) + "年级" + " " + course + " " + version + " " + VideoDetailActivity.getUnitName(adapter.activity) + vType;
        adapter.activity.loadCourseDetail();
    }
}
