/*
 * Ties the fifth frame of a six-cell row to the fragment's shared selected-view record and scale
 * animation. Here one frame takes the border, the scale and the selected state, where the
 * single-cell listener splits them between container and frame.
 */
package app.grade.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.fragment.GradeThreeFragment.RecomeAdapter.SixCellHolder;

// Highlights and scales the fifth frame of a six-cell row while it has focus.
public class SixCellFifthFocusListener implements View.OnFocusChangeListener {
    /**
     * holder must be a SixCellHolder. Every focus change casts it, and any other holder type
     * throws ClassCastException.
     */
    public final GradeThreeFragment.RecomeAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    /**
     * This listener touches only focusFrame5 of the holder; the first, second and fourth frames
     * have their own listener classes.
     */
    public SixCellFifthFocusListener(GradeThreeFragment.RecomeAdapter adapter, RecyclerView.ViewHolder sixCell) {
        this.adapter = adapter;
        this.holder = sixCell;
    }

    /**
     * On gain, the fifth frame is recorded as selected, given the focus background and scaled.
     * Loss undoes each step.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // border_focused1 is shared with the first frame, while the second and fourth frames use
        // border_focused2. Loss sets resource 0 rather than restoring a drawable.
        if (hasFocus) {
            GradeThreeFragment.setSelectedView(adapter.fragment, ((SixCellHolder) holder).focusFrame5);
            ((SixCellHolder) holder).focusFrame5.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused1));
            ((SixCellHolder) holder).focusFrame5.startAnimation(GradeThreeFragment.getFocusScaleAnim(adapter.fragment));
            ((SixCellHolder) holder).focusFrame5.setSelected(true);
        } else {
            ((SixCellHolder) holder).focusFrame5.clearAnimation();
            ((SixCellHolder) holder).focusFrame5.setSelected(false);
            // Cleared on every focus loss, whichever view the fragment recorded last.
            GradeThreeFragment.setSelectedView(adapter.fragment, null);
            ((SixCellHolder) holder).focusFrame5.setBackgroundResource(0);
        }
    }
}
