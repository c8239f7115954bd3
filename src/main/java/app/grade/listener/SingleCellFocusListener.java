/*
 * Ties a single-cell row's focus to the fragment's shared selected-view record and its one scale
 * animation, which the six-cell listeners also use.
 */
package app.grade.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.fragment.GradeThreeFragment.RecomeAdapter.SingleCellHolder;

// Highlights the cell of a single-cell row while it has focus.
public class SingleCellFocusListener implements View.OnFocusChangeListener {
    /**
     * holder must be a SingleCellHolder. Every focus change casts it, and any other holder type
     * throws ClassCastException.
     */
    public final GradeThreeFragment.RecomeAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    /**
     * The holder passed as singleCell is stored unchanged; its type is only checked by the casts
     * in onFocusChange.
     */
    public SingleCellFocusListener(GradeThreeFragment.RecomeAdapter adapter, RecyclerView.ViewHolder singleCell) {
        this.adapter = adapter;
        this.holder = singleCell;
    }

    /**
     * The background goes on focusFrame, while the scale animation and the selected-view record
     * target container. Loss reverses both and deselects titleText.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On loss, background resource 0 leaves the frame with no background at all rather than
        // restoring an earlier one.
        if (hasFocus) {
            // The container is recorded before any styling, so the record is already set when the
            // border and the animation are applied.
            GradeThreeFragment.setSelectedView(adapter.fragment, ((SingleCellHolder) holder).container);
            ((SingleCellHolder) holder).focusFrame.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((SingleCellHolder) holder).container.startAnimation(GradeThreeFragment.getFocusScaleAnim(adapter.fragment));
            ((SingleCellHolder) holder).titleText.setSelected(true);
        } else {
            ((SingleCellHolder) holder).container.clearAnimation();
            ((SingleCellHolder) holder).titleText.setSelected(false);
            // Cleared on every focus loss, whichever view the fragment recorded last.
            GradeThreeFragment.setSelectedView(adapter.fragment, null);
            ((SingleCellHolder) holder).focusFrame.setBackgroundResource(0);
        }
    }
}
