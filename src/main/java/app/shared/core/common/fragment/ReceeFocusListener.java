/*
 * Handles focus for the single tile of a one-tile grade-five row, spreading the highlight across
 * three views of the holder. frame gets border_focused, rootLayout plays the fragment's
 * scaleUpAnimation and is recorded as the fragment's focusedView, and contentView is selected. On
 * focus loss each step is undone, focusedView is set to null and frame's background is removed.
 */
package app.shared.core.common.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeFiveFragment;
import com.priterel.edu.three.fragment.GradeFiveFragment.RecommendAdapter.ReceeViewHolder;

// Highlights the tile of a one-tile row while it has focus; holder must be a ReceeViewHolder.
public class ReceeFocusListener implements View.OnFocusChangeListener {
    public final GradeFiveFragment.RecommendAdapter adapter;
    /**
     * Cast to ReceeViewHolder on every event, so any other holder type throws ClassCastException
     * at the first focus change.
     */
    public final RecyclerView.ViewHolder holder;

    public ReceeFocusListener(GradeFiveFragment.RecommendAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            adapter.fragment.focusedView = ((ReceeViewHolder) holder).rootLayout;
            ((ReceeViewHolder) holder).frame.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((ReceeViewHolder) holder).rootLayout.startAnimation(adapter.fragment.scaleUpAnimation);
            ((ReceeViewHolder) holder).contentView.setSelected(true);
        } else {
            ((ReceeViewHolder) holder).rootLayout.clearAnimation();
            ((ReceeViewHolder) holder).contentView.setSelected(false);
            adapter.fragment.focusedView = null;
            ((ReceeViewHolder) holder).frame.setBackgroundResource(0);
        }
    }
}
