/*
 * Highlights a basic unit card while it has focus. On focus, the click area turns red, the title
 * is selected, the root layout plays the activity's focus animation and is stored as the
 * activity's focused view. On blur, each of these steps is undone. The holder passed in must be a
 * BasicUnitHolder, since both branches cast it to that type.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.CourseUnitActivity;

public class CourseUnitFocusListener implements View.OnFocusChangeListener {
    private final CourseUnitActivity.BasicUnitAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    public CourseUnitFocusListener(CourseUnitActivity.BasicUnitAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus)
        {
            ((CourseUnitActivity.BasicUnitAdapter.BasicUnitHolder) holder).clickArea.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.color.red));
            ((CourseUnitActivity.BasicUnitAdapter.BasicUnitHolder) holder).tv_title.setSelected(true);
            ((CourseUnitActivity.BasicUnitAdapter.BasicUnitHolder) holder).rootLayout.startAnimation(adapter.activity.getFocusAnimation(adapter.activity));
            // The root layout, not the click area, is recorded, so the activity tracks the same
            // view that carries the animation.
            adapter.activity.setFocusedView(adapter.activity, (((CourseUnitActivity.BasicUnitAdapter.BasicUnitHolder) holder).rootLayout));
        }
        else
        {
            ((CourseUnitActivity.BasicUnitAdapter.BasicUnitHolder) holder).clickArea.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.color.card_bg));
            ((CourseUnitActivity.BasicUnitAdapter.BasicUnitHolder) holder).tv_title.setSelected(false);
            ((CourseUnitActivity.BasicUnitAdapter.BasicUnitHolder) holder).rootLayout.clearAnimation();
            // Clearing to null on blur leaves the activity with no focused view until another card
            // gains focus.
            adapter.activity.setFocusedView(adapter.activity, null);
        }
    }
}
