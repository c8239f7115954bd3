/*
 * Highlights a recommended-video row in VideoPlayActivity when it gains focus and removes the
 * highlight when focus leaves.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.VideoPlayActivity;

public class VideoRecFocusListener implements View.OnFocusChangeListener {
	public final VideoPlayActivity.VideoListAdapter adapter;
	public final RecyclerView.ViewHolder holder;

	public VideoRecFocusListener(VideoPlayActivity.VideoListAdapter adapter, RecyclerView.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onFocusChange(View view, boolean isFocused) {
		// The holder must be a VideoViewHolder or the cast throws; gaining focus sets the
		// list_item_bg_focus background and selects the title view, and losing focus puts back
		// list_item_bg and deselects it.
		if (isFocused) {
			((VideoPlayActivity.VideoListAdapter.VideoViewHolder) holder).itemLayout.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.list_item_bg_focus));
			((VideoPlayActivity.VideoListAdapter.VideoViewHolder) holder).tv_title.setSelected(true);
		} else {
			((VideoPlayActivity.VideoListAdapter.VideoViewHolder) holder).itemLayout.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.list_item_bg));
			((VideoPlayActivity.VideoListAdapter.VideoViewHolder) holder).tv_title.setSelected(false);
		}
	}
}
