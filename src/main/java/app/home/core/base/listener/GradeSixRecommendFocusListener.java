/*
 * Handles focus for the single tile of a RecommendViewHolder, split over three views. item carries
 * the border, rootLayout plays the fragment's shared focusAnim and is recorded in focusedView, and
 * descView is marked selected.
 */
package app.home.core.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.fragment.GradeSixFragment.GradeSixAdapter.RecommendViewHolder;

// Highlights the tile of a one-tile row while it has focus; holder must be a RecommendViewHolder.
public class GradeSixRecommendFocusListener implements View.OnFocusChangeListener {
    public final GradeSixFragment.GradeSixAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public GradeSixRecommendFocusListener(GradeSixFragment.GradeSixAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // v is never read and holder decides every view changed, so the listener must sit on a
        // view of that holder.
        if (hasFocus) {
            adapter.fragment.focusedView = ((RecommendViewHolder) holder).rootLayout;
            ((RecommendViewHolder) holder).item.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((RecommendViewHolder) holder).rootLayout.startAnimation(adapter.fragment.focusAnim);
            ((RecommendViewHolder) holder).descView.setSelected(true);
        } else {
            ((RecommendViewHolder) holder).rootLayout.clearAnimation();
            ((RecommendViewHolder) holder).descView.setSelected(false);
            // Any loss writes null into focusedView, whatever view another tile may have recorded
            // there.
            adapter.fragment.focusedView = null;
            ((RecommendViewHolder) holder).item.setBackgroundResource(0);
        }
    }
}
