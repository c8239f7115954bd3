/*
 * Applies focus styling to grid cells reported by TvFocusGridViewC. The focused cell's rl_bg child
 * gets the focus rectangle, and an unfocused cell's gets the selector rectangle back. The position
 * argument is ignored, and each cell passed in must contain an rl_bg view.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.CollectedCourseActivity;
import com.priterel.edu.three.view.TvFocusGridViewC;

public class CollectedGridFocusListener implements TvFocusGridViewC.OnItemFocusSelectListener {
  public final CollectedCourseActivity collectedCourseActivity;

  public CollectedGridFocusListener(CollectedCourseActivity collectedCourseActivity) {
    this.collectedCourseActivity = collectedCourseActivity;
  }

  @Override public void onItemFocused(View v, int position) {
    v.findViewById(R.id.rl_bg).setBackgroundDrawable(
        collectedCourseActivity.getResources().getDrawable(R.drawable.focus_grey_rect));
  }

  @Override public void onItemUnfocused(View v, int position) {
    v.findViewById(R.id.rl_bg).setBackgroundDrawable(
        collectedCourseActivity.getResources().getDrawable(R.drawable.selector_grey_rect));
  }
}
