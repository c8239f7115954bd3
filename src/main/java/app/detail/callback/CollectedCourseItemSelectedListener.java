/*
 * Forwards grid selections to the activity's grid view and records the selected cell for the focus
 * listener. It also asks the activity for the next page of collections once selection reaches the
 * end of what has loaded.
 */
package app.detail.callback;

import android.view.View;
import android.widget.AdapterView;

import com.priterel.edu.three.activity.CollectedCourseActivity;

public class CollectedCourseItemSelectedListener implements AdapterView.OnItemSelectedListener {
  public final CollectedCourseActivity collectedCourseActivity;

  public CollectedCourseItemSelectedListener(CollectedCourseActivity collectedCourseActivity) {
    this.collectedCourseActivity = collectedCourseActivity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    CollectedCourseActivity.getGridView(collectedCourseActivity).onItemSelected(parent, view, position, id);
    CollectedCourseActivity.setSelectedView(collectedCourseActivity, view);

    // load the next page once selection reaches the last loaded item
    if (position >= CollectedCourseActivity.getRequestCount(collectedCourseActivity) * 10 - 1) {
      // Pages hold 10 items: with requestCount 2, selecting position 19 requests page 3, but only
      // while totalPage is above 2.
      int requestCount = CollectedCourseActivity.getRequestCount(collectedCourseActivity) + 1;
      if (CollectedCourseActivity.getTotalPage(collectedCourseActivity) > CollectedCourseActivity.getRequestCount(collectedCourseActivity)) {
        collectedCourseActivity.loadCollections(requestCount, true);
      }
    }
  }

  /**
   * Clearing the selection does nothing, so the last selected view stays recorded.
   */
  @Override public void onNothingSelected(AdapterView<?> parent) {

  }
}
