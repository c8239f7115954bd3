/*
 * Restyles the selected collected-course cell when the watched view gains or loses focus. It looks
 * up the activity's selected view. If one exists, that view's rl_bg child gets the focus rectangle
 * on gain and the selector rectangle on loss. With no selected view recorded, nothing changes.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.CollectedCourseActivity;

public class CollectedCourseFocusListener implements View.OnFocusChangeListener {
  public final CollectedCourseActivity collectedCourseActivity;

  public CollectedCourseFocusListener(CollectedCourseActivity collectedCourseActivity) {
    this.collectedCourseActivity = collectedCourseActivity;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      if (CollectedCourseActivity.getSelectedView(collectedCourseActivity) != null) {
        // findViewById returns null when the cell lacks an rl_bg child, so each grid cell layout
        // must contain that id.
        View view = CollectedCourseActivity.getSelectedView(collectedCourseActivity).findViewById(R.id.rl_bg);
        view.setBackgroundDrawable(
            collectedCourseActivity.getResources().getDrawable(R.drawable.focus_grey_rect));
      }
    } else if (CollectedCourseActivity.getSelectedView(collectedCourseActivity) != null) {
      View view = CollectedCourseActivity.getSelectedView(collectedCourseActivity).findViewById(R.id.rl_bg);
      view.setBackgroundDrawable(
          collectedCourseActivity.getResources().getDrawable(R.drawable.selector_grey_rect));
    }
  }
}
