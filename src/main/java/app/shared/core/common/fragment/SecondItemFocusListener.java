/*
 * Applies the same focus styling as the first-tile listener, but to the second tile's views:
 * rootLayout2, frame2 and nameView2. When the tile gains focus, it records rootLayout2 as the
 * fragment's focusedView and shows the border, the scale-up animation and the selected name. When
 * the tile loses focus, it clears the animation, the selection, the shared field and the
 * background.
 */
package app.shared.core.common.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeFiveFragment;
import com.priterel.edu.three.fragment.GradeFiveFragment.RecommendAdapter.Rec6ViewHolder;

// Highlights the second tile of a three-tile row while it has focus; holder must be a Rec6ViewHolder.
public class SecondItemFocusListener implements View.OnFocusChangeListener {
    public final GradeFiveFragment.RecommendAdapter adapter;
    /**
     * This is cast to Rec6ViewHolder at every use, so a holder of any other type throws
     * ClassCastException when focus first changes.
     */
    public final RecyclerView.ViewHolder holder;

    public SecondItemFocusListener(GradeFiveFragment.RecommendAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The fragment's focusedView field is shared by all tiles and all three listeners. It
            // holds whichever root layout most recently gained focus.
            adapter.fragment.focusedView = ((Rec6ViewHolder) holder).rootLayout2;
            ((Rec6ViewHolder) holder).frame2.setBackgroundDrawable(adapter.fragment.getResources().getDrawable(R.drawable.border_focused));
            ((Rec6ViewHolder) holder).rootLayout2.startAnimation(adapter.fragment.scaleUpAnimation);
            ((Rec6ViewHolder) holder).nameView2.setSelected(true);
        } else {
            ((Rec6ViewHolder) holder).rootLayout2.clearAnimation();
            ((Rec6ViewHolder) holder).nameView2.setSelected(false);
            // This is cleared on any focus loss of this tile, before the frame background is
            // reset.
            adapter.fragment.focusedView = null;
            ((Rec6ViewHolder) holder).frame2.setBackgroundResource(0);
        }
    }
}
