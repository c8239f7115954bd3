/*
 * Ties the fourth frame of a six-cell row to the fragment's shared selected-view record and the
 * one scale animation it hands out. The whole focus look sits on focusFrame4, and its border is
 * the drawable the second frame uses, not the first and fifth frames' border_focused1.
 */
package app.grade.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeThreeFragment;

/**
 * Focus highlight for focusFrame4. holder must be a SixCellHolder, or every cast below throws
 * ClassCastException.
 */
public class SixCellFourthFocusListener implements View.OnFocusChangeListener {

    /**
     * Used only to reach the fragment, for its resources, its scale animation and its
     * selected-view record.
     */
    private final GradeThreeFragment.RecomeAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    public SixCellFourthFocusListener(GradeThreeFragment.RecomeAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus records the frame as the fragment's selected view, sets the border, starts
        // the shared scale animation and marks it selected.
        if (hasFocus) {

            // Recording first means the fragment's selected view is already focusFrame4 when the
            // animation starts. The record is overwritten by whichever listener gains focus next.
            GradeThreeFragment.setSelectedView(adapter.fragment, ((GradeThreeFragment.RecomeAdapter.SixCellHolder) holder).focusFrame4);
            ((GradeThreeFragment.RecomeAdapter.SixCellHolder) holder).focusFrame4
                    .setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused2));
            ((GradeThreeFragment.RecomeAdapter.SixCellHolder) holder).focusFrame4
                    .startAnimation(GradeThreeFragment.getFocusScaleAnim(adapter.fragment));
            ((GradeThreeFragment.RecomeAdapter.SixCellHolder) holder).focusFrame4.setSelected(true);

        } else {

            ((GradeThreeFragment.RecomeAdapter.SixCellHolder) holder).focusFrame4.clearAnimation();
            ((GradeThreeFragment.RecomeAdapter.SixCellHolder) holder).focusFrame4.setSelected(false);

            // Losing focus clears the selected view to null, whichever view it holds. Background 0
            // removes the border.
            GradeThreeFragment.setSelectedView(adapter.fragment, null);
            ((GradeThreeFragment.RecomeAdapter.SixCellHolder) holder).focusFrame4.setBackgroundResource(0);
        }
    }
}
