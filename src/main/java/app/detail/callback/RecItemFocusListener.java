package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.VideoDetailActivity;

/**
 * Drives the focus feedback for one item of the detail screen's list. On focus it scrolls the
 * activity's scroll root, switches the item frame to the focused background and selects the title.
 * It then starts the activity's focus animation on the item root and records that root as the
 * focused view. Losing focus reverses each step and clears the record. The holder must be a
 * VideoViewHolder, or every cast throws ClassCastException.
 */
public class RecItemFocusListener implements View.OnFocusChangeListener {
    public final VideoDetailActivity.VideoAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public RecItemFocusListener(VideoDetailActivity.VideoAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // smoothScrollTo takes absolute coordinates, so every focused item scrolls the root to
            // the same y=300, not to the item itself.
            VideoDetailActivity.getScrollRoot(adapter.activity).smoothScrollTo(0, 300);
            ((VideoDetailActivity.VideoAdapter.VideoViewHolder) holder).itemFrame.setBackgroundDrawable(adapter.activity.getResources().getDrawable(
                    R.drawable.list_item_bg_focus));
            ((VideoDetailActivity.VideoAdapter.VideoViewHolder) holder).tv_title.setSelected(true);
            ((VideoDetailActivity.VideoAdapter.VideoViewHolder) holder).itemRoot.startAnimation(VideoDetailActivity.getFocusAnimation(adapter.activity));
            VideoDetailActivity.setFocusedView(adapter.activity, ((VideoDetailActivity.VideoAdapter.VideoViewHolder) holder).itemRoot);

        } else {
            ((VideoDetailActivity.VideoAdapter.VideoViewHolder) holder).itemFrame.setBackgroundDrawable(adapter.activity.getResources().getDrawable(
                    R.drawable.list_item_bg));
            ((VideoDetailActivity.VideoAdapter.VideoViewHolder) holder).tv_title.setSelected(false);
            ((VideoDetailActivity.VideoAdapter.VideoViewHolder) holder).itemRoot.clearAnimation();
            // This is set to null on blur, so after focus leaves an item, this listener leaves no
            // old item recorded as focused.
            VideoDetailActivity.setFocusedView(adapter.activity, null);
        }
    }
}
