/*
 * Ties the third cell of a three-cell row to focus through three views of a ThreeCellHolder.
 * frame3 carries the border, layout3 scales and is recorded as the fragment's selected view, and
 * title3 is marked selected. The drawable, the scale animation and the shared record all come from
 * the fragment reached through the adapter, and any cell's focus loss clears that record.
 */
package app.grade.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.fragment.GradeThreeFragment.RecomeAdapter.ThreeCellHolder;

// Highlights the third cell of a three-cell row while it has focus.
public class ThreeCellThirdFocusListener implements View.OnFocusChangeListener {
    /**
     * holder must be a ThreeCellHolder. Every focus change casts it, and any other holder type
     * throws ClassCastException.
     */
    public final GradeThreeFragment.RecomeAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ThreeCellThirdFocusListener(GradeThreeFragment.RecomeAdapter adapter, RecyclerView.ViewHolder cellHolder) {
        this.adapter = adapter;
        this.holder = cellHolder;
    }

    /**
     * The background goes on frame3, while the scale animation and the selected-view record target
     * layout3. Loss reverses both and deselects title3.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // v plays no part; every change goes through holder, so this listener must be set on a
        // view inside that holder.
        if (hasFocus) {
            // layout3 is recorded, not frame3, so the fragment's record points at the scaled view
            // rather than the bordered one.
            GradeThreeFragment.setSelectedView(adapter.fragment, ((ThreeCellHolder) holder).layout3);
            ((ThreeCellHolder) holder).frame3.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((ThreeCellHolder) holder).layout3.startAnimation(GradeThreeFragment.getFocusScaleAnim(adapter.fragment));
            ((ThreeCellHolder) holder).title3.setSelected(true);
        } else {
            ((ThreeCellHolder) holder).layout3.clearAnimation();
            ((ThreeCellHolder) holder).title3.setSelected(false);
            // Cleared on every focus loss, whichever view the fragment recorded last.
            GradeThreeFragment.setSelectedView(adapter.fragment, null);
            ((ThreeCellHolder) holder).frame3.setBackgroundResource(0);
        }
    }
}
