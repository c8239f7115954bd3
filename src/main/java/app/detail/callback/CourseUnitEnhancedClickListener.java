package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.CourseUnitActivity;

/**
 * Opens the video detail for one enhanced unit. The position is fixed when the listener is built,
 * and only that entry's unit_name reaches openVideoDetail, so a list that has since shrunk below
 * position makes get throw.
 */
public class CourseUnitEnhancedClickListener implements View.OnClickListener {
    private final CourseUnitActivity.EnhancedUnitAdapter adapter;
    private final int position;

    public CourseUnitEnhancedClickListener(CourseUnitActivity.EnhancedUnitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Same as the basic unit listener, but reads the enhanced list, so the position must index
        // that list.
        adapter.activity.openVideoDetail(adapter.activity.getEnhancedList(adapter.activity).get(position).unit_name);
    }
}
