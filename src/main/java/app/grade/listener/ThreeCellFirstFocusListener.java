/*
 * Ties the first cell of a three-cell row to focus by changing three different views of a
 * ThreeCellHolder. frame1 carries the border, layout1 scales and is recorded as the fragment's
 * selected view, and title1 is marked selected. The fragment reached through the adapter supplies
 * the drawable, the scale animation and the shared record, which any cell's focus loss clears.
 */
package app.grade.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.fragment.GradeThreeFragment.RecomeAdapter.ThreeCellHolder;

// Highlights the first cell of a three-cell row while it has focus.
public class ThreeCellFirstFocusListener implements View.OnFocusChangeListener {
    /**
     * holder must be a ThreeCellHolder. Every focus change casts it, and any other holder type
     * throws ClassCastException.
     */
    public final GradeThreeFragment.RecomeAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ThreeCellFirstFocusListener(GradeThreeFragment.RecomeAdapter adapter, RecyclerView.ViewHolder cellHolder) {
        this.adapter = adapter;
        this.holder = cellHolder;
    }

    /**
     * The background goes on frame1, while the scale animation and the selected-view record target
     * layout1. Loss reverses both and deselects title1.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // v is ignored and holder alone decides which views change, so the listener must sit on a
        // view of that holder.
        if (hasFocus) {
            // layout1 is recorded rather than frame1, so the record names the view that scales,
            // not the one with the border.
            GradeThreeFragment.setSelectedView(adapter.fragment, ((ThreeCellHolder) holder).layout1);
            ((ThreeCellHolder) holder).frame1.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((ThreeCellHolder) holder).layout1.startAnimation(GradeThreeFragment.getFocusScaleAnim(adapter.fragment));
            ((ThreeCellHolder) holder).title1.setSelected(true);
        } else {
            ((ThreeCellHolder) holder).layout1.clearAnimation();
            ((ThreeCellHolder) holder).title1.setSelected(false);
            // Cleared on every focus loss, whichever view the fragment recorded last.
            GradeThreeFragment.setSelectedView(adapter.fragment, null);
            ((ThreeCellHolder) holder).frame1.setBackgroundResource(0);
        }
    }
}
