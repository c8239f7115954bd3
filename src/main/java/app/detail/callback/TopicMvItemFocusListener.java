/*
 * Switches a topic MV grid item between its focused and normal backgrounds and keeps the title's
 * selected state equal to focus. The holder is cast to VideoViewHolder on each call, so any other
 * holder type throws ClassCastException.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.TopicMVActivity;

/**
 * 主题MV列表项焦点监听器
 */
public class TopicMvItemFocusListener implements View.OnFocusChangeListener {
    private final TopicMVActivity.VideoListAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    public TopicMvItemFocusListener(TopicMVActivity.VideoListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Unlike the unit and grade cards, nothing is animated and no focused view is recorded, so
        // loss only restores the drawable and the title.
        if (hasFocus) {
            ((TopicMVActivity.VideoListAdapter.VideoViewHolder) holder).container.setBackgroundDrawable(
                    adapter.activity.getResources().getDrawable(R.drawable.grid_item_bg_focus));
            ((TopicMVActivity.VideoListAdapter.VideoViewHolder) holder).tv_title.setSelected(true);
        } else {
            ((TopicMVActivity.VideoListAdapter.VideoViewHolder) holder).container.setBackgroundDrawable(
                    adapter.activity.getResources().getDrawable(R.drawable.grid_item_bg));
            ((TopicMVActivity.VideoListAdapter.VideoViewHolder) holder).tv_title.setSelected(false);
        }
    }
}
