/*
 * When the tile gains focus, the listener records frame1 as the fragment's focusedView, gives it
 * the border_focused1 background, starts the fragment's shared scaleUpAnimation on it and marks it
 * selected. When focus is lost, it stops the animation, clears the selection, sets focusedView to
 * null and removes the background. The fragment therefore always names the tile that last gained
 * focus.
 */
package app.shared.core.common.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeFiveFragment;
import com.priterel.edu.three.fragment.GradeFiveFragment.RecommendAdapter.TravelViewHolder;

// Highlights the first tile of a six-tile row while it has focus; holder must be a TravelViewHolder.
public class TravelItem1FocusListener implements View.OnFocusChangeListener {
    public final GradeFiveFragment.RecommendAdapter adapter;
    /**
     * Kept as the general ViewHolder type and cast on every use, so a holder of another type
     * throws ClassCastException on its first focus change.
     */
    public final RecyclerView.ViewHolder holder;

    public TravelItem1FocusListener(GradeFiveFragment.RecommendAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            adapter.fragment.focusedView = ((TravelViewHolder) holder).frame1;
            ((TravelViewHolder) holder).frame1.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused1));
            ((TravelViewHolder) holder).frame1.startAnimation(adapter.fragment.scaleUpAnimation);
            ((TravelViewHolder) holder).frame1.setSelected(true);
        } else {
            ((TravelViewHolder) holder).frame1.clearAnimation();
            ((TravelViewHolder) holder).frame1.setSelected(false);
            adapter.fragment.focusedView = null;
            ((TravelViewHolder) holder).frame1.setBackgroundResource(0);
        }
    }
}
