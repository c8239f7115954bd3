/*
 * Opens the video detail for a basic unit, passing its unit_name. The position is fixed when the
 * listener is created but indexes the activity's basics list only at click time, so it must still
 * be in range then.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.CourseUnitActivity;

public class CourseUnitItemClickListener implements View.OnClickListener {
    private final CourseUnitActivity.BasicUnitAdapter adapter;
    private final int position;

    public CourseUnitItemClickListener(CourseUnitActivity.BasicUnitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.activity.openVideoDetail(adapter.activity.getBasicsList(adapter.activity).get(position).unit_name);
    }
}
