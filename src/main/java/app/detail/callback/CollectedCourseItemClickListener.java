/*
 * Plays a collected course when its grid cell is clicked, but only if the course is still
 * published. A v_pub of "1" starts VideoPlayActivity with the item's id, name and URL, then
 * refreshes the grid adapter. Any other v_pub value shows a short toast saying the course has been
 * taken down.
 */
package app.detail.callback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priterel.edu.three.activity.CollectedCourseActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;

public class CollectedCourseItemClickListener implements AdapterView.OnItemClickListener {
  public final CollectedCourseActivity collectedCourseActivity;

  public CollectedCourseItemClickListener(CollectedCourseActivity collectedCourseActivity) {
    this.collectedCourseActivity = collectedCourseActivity;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // v_pub is dereferenced directly, so an item with a null v_pub throws NullPointerException
    // instead of showing the toast.
    if (CollectedCourseActivity.getCourselist(collectedCourseActivity).get(position).v_pub.equals("1")) {
      Intent intent = new Intent();
      intent.setClass(collectedCourseActivity, VideoPlayActivity.class);
      intent.putExtra("vid", CollectedCourseActivity.getCourselist(collectedCourseActivity).get(position).v_id);
      intent.putExtra("title", CollectedCourseActivity.getCourselist(collectedCourseActivity).get(position).v_name);
      intent.putExtra("playpath", CollectedCourseActivity.getCourselist(collectedCourseActivity).get(position).v_url);
      collectedCourseActivity.startActivity(intent);
      CollectedCourseActivity.getAdapter(collectedCourseActivity).notifyDataSetChanged();
    } else {
      Toast.makeText(collectedCourseActivity, "课程已下架", Toast.LENGTH_SHORT).show();
    }
  }
}
