/*
 * Switches one list item between its focused and normal look as focus moves. Gaining focus records
 * the item's container as the activity's focused view, swaps in the focus background, marks the
 * title selected and starts the activity's shared focus animation. Losing focus clears the
 * recorded view and reverses each step. The holder is cast to VideoViewHolder, so the listener
 * must be attached only to holders of that type.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.TopicVerticalActivity;

/**
 * 主题竖版列表项焦点监听器
 * 添加焦点动画效果
 */
public class TopicVerticalFocusListener implements View.OnFocusChangeListener {
    private final TopicVerticalActivity.VideoListAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    public TopicVerticalFocusListener(TopicVerticalActivity.VideoListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The container, not the clicked view, is stored, so the activity can reach the whole
            // item that holds focus.
            TopicVerticalActivity.setFocusedView(adapter.activity, ((TopicVerticalActivity.VideoListAdapter.VideoViewHolder) holder).container);
            ((TopicVerticalActivity.VideoListAdapter.VideoViewHolder) holder).container.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.grid_item_bg_focus));
            ((TopicVerticalActivity.VideoListAdapter.VideoViewHolder) holder).tv_title.setSelected(true);
            // 添加焦点动画
            ((TopicVerticalActivity.VideoListAdapter.VideoViewHolder) holder).container.startAnimation(TopicVerticalActivity.getFocusAnimation(adapter.activity));
        } else {
            // Set to null on every loss of focus, whichever item loses it.
            TopicVerticalActivity.setFocusedView(adapter.activity, null);
            ((TopicVerticalActivity.VideoListAdapter.VideoViewHolder) holder).container.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.grid_item_bg));
            ((TopicVerticalActivity.VideoListAdapter.VideoViewHolder) holder).tv_title.setSelected(false);
            // 清除焦点动画
            ((TopicVerticalActivity.VideoListAdapter.VideoViewHolder) holder).container.clearAnimation();
        }
    }
}
