/*
 * Swaps an edition row's background between the pressed and normal drawables as the row gains and
 * loses focus, loading them through the dialog's host context. The holder is the one bound in
 * onBindViewHolder, so only that row's container changes.
 */
package app.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;

public class EditionFocusListener implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;
    public final CourseEditionDialog.EditionAdapter adapter;

    public EditionFocusListener(CourseEditionDialog.EditionAdapter adapter, RecyclerView.ViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ((CourseEditionDialog.EditionAdapter.EditionViewHolder) holder).container.setBackgroundDrawable(CourseEditionDialog.getHostContext(adapter.dialog).getResources().getDrawable(R.drawable.tab_item_press));
        } else {
            ((CourseEditionDialog.EditionAdapter.EditionViewHolder) holder).container.setBackgroundDrawable(CourseEditionDialog.getHostContext(adapter.dialog).getResources().getDrawable(R.drawable.tab_item_bg));
        }
    }
}
