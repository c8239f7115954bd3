/*
 * Gives an enhanced unit card its focused look and records it as the activity's focused view, then
 * undoes both when focus leaves. Every view is reached by casting the stored holder on each call.
 * Colours, resources and the animation come from the activity through the adapter.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.CourseUnitActivity;

/**
 * Focus highlight for enhanced unit items. The holder must be an EnhancedUnitHolder, or the cast
 * throws.
 */
public class CourseUnitEnhancedFocusListener implements View.OnFocusChangeListener {
    private final CourseUnitActivity.EnhancedUnitAdapter adapter;
    /**
     * Captured at construction, so if the adapter rebinds this holder, the listener keeps acting
     * on the same views.
     */
    private final RecyclerView.ViewHolder holder;

    public CourseUnitEnhancedFocusListener(CourseUnitActivity.EnhancedUnitAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus)
        {
            ((CourseUnitActivity.EnhancedUnitAdapter.EnhancedUnitHolder) holder).clickArea.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.color.red));
            ((CourseUnitActivity.EnhancedUnitAdapter.EnhancedUnitHolder) holder).tv_title.setSelected(true);
            ((CourseUnitActivity.EnhancedUnitAdapter.EnhancedUnitHolder) holder).rootLayout.startAnimation(adapter.activity.getFocusAnimation(adapter.activity));
            // Styling comes first and the focused view is stored last. Losing focus restores the
            // card background, title and animation, then sets the stored view to null.
            adapter.activity.setFocusedView(adapter.activity, (((CourseUnitActivity.EnhancedUnitAdapter.EnhancedUnitHolder) holder).rootLayout));

        }
        else
        {
            ((CourseUnitActivity.EnhancedUnitAdapter.EnhancedUnitHolder) holder).clickArea.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.color.card_bg));
            ((CourseUnitActivity.EnhancedUnitAdapter.EnhancedUnitHolder) holder).tv_title.setSelected(false);
            ((CourseUnitActivity.EnhancedUnitAdapter.EnhancedUnitHolder) holder).rootLayout.clearAnimation();
            // Loss writes null without checking which view is stored, so the record is only
            // correct if this card's loss arrives before the next card's gain.
            adapter.activity.setFocusedView(adapter.activity, null);
        }
    }
}
