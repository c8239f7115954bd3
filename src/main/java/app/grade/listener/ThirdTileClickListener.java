/*
 * Turns a tap into a call to the fragment's openItem with the six fields of the third entry, index
 * 2, of the row at a fixed position; tile rows come from the same list that getRecomeList returns.
 */
package app.grade.listener;

import android.view.View;

import com.priterel.edu.three.fragment.GradeThreeFragment;

// Opens the third item of the tile row at the given position.
public class ThirdTileClickListener implements View.OnClickListener {
    public final int position;
    /**
     * The fragment is reached only through this adapter's fragment field.
     */
    public final GradeThreeFragment.RecomeAdapter adapter;

    public ThirdTileClickListener(GradeThreeFragment.RecomeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // The list is read again on each click, so the tap opens whatever that row holds then; the
        // row needs at least three entries.
        adapter.fragment.openItem(GradeThreeFragment.getRecomeList(adapter.fragment).get(position).item.get(2).v_id,
                GradeThreeFragment.getRecomeList(adapter.fragment).get(position).item.get(2).v_intent_type,
                GradeThreeFragment.getRecomeList(adapter.fragment).get(position).item.get(2).v_intent_value,
                GradeThreeFragment.getRecomeList(adapter.fragment).get(position).item.get(2).v_name,
                GradeThreeFragment.getRecomeList(adapter.fragment).get(position).item.get(2).v_pos,
                GradeThreeFragment.getRecomeList(adapter.fragment).get(position).item.get(2).v_islogin);
    }
}
