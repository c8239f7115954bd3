/*
 * Ties the second cell of a three-cell row to focus through three views of a ThreeCellHolder.
 * frame2 gets the border, layout2 scales and becomes the fragment's selected view, and title2 is
 * marked selected. The fragment reached through the adapter gives the drawable, the scale
 * animation and the shared record, which any cell's focus loss sets back to null.
 */
package app.grade.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.fragment.GradeThreeFragment.RecomeAdapter.ThreeCellHolder;

// Highlights the second cell of a three-cell row while it has focus.
public class ThreeCellSecondFocusListener implements View.OnFocusChangeListener {
    /**
     * holder must be a ThreeCellHolder. Every focus change casts it, and any other holder type
     * throws ClassCastException.
     */
    public final GradeThreeFragment.RecomeAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ThreeCellSecondFocusListener(GradeThreeFragment.RecomeAdapter adapter, RecyclerView.ViewHolder cellHolder) {
        this.adapter = adapter;
        this.holder = cellHolder;
    }

    /**
     * The background goes on frame2, while the scale animation and the selected-view record target
     * layout2. Loss reverses both and deselects title2.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The callback never reads v. Only holder's views change, so it must be attached to a view
        // of that same holder.
        if (hasFocus) {
            // The record names layout2, the view that scales, rather than frame2, which only
            // carries the border.
            GradeThreeFragment.setSelectedView(adapter.fragment, ((ThreeCellHolder) holder).layout2);
            ((ThreeCellHolder) holder).frame2.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((ThreeCellHolder) holder).layout2.startAnimation(GradeThreeFragment.getFocusScaleAnim(adapter.fragment));
            ((ThreeCellHolder) holder).title2.setSelected(true);
        } else {
            ((ThreeCellHolder) holder).layout2.clearAnimation();
            ((ThreeCellHolder) holder).title2.setSelected(false);
            // Cleared on every focus loss, whichever view the fragment recorded last.
            GradeThreeFragment.setSelectedView(adapter.fragment, null);
            ((ThreeCellHolder) holder).frame2.setBackgroundResource(0);
        }
    }
}
