/*
 * Highlights a watch-history row when it gains focus and restores it when focus leaves, in the
 * same way as the recommended-video focus handling in VideoPlayActivity.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.WatchHistoryActivity;

public class WatchHistoryFocusListener implements View.OnFocusChangeListener {
	public final WatchHistoryActivity.WatchHistoryAdapter adapter;
	public final RecyclerView.ViewHolder holder;

	public WatchHistoryFocusListener(WatchHistoryActivity.WatchHistoryAdapter adapter, RecyclerView.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onFocusChange(View view, boolean isFocused) {
		// The holder must be a WatchHistoryViewHolder or the cast throws; gaining focus sets the
		// list_item_bg_focus background and selects the title, and losing it puts back
		// list_item_bg and deselects the title.
		if (isFocused) {
			((WatchHistoryActivity.WatchHistoryAdapter.WatchHistoryViewHolder) holder).itemLayout.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.list_item_bg_focus));
			((WatchHistoryActivity.WatchHistoryAdapter.WatchHistoryViewHolder) holder).tv_title.setSelected(true);
		} else {
			((WatchHistoryActivity.WatchHistoryAdapter.WatchHistoryViewHolder) holder).itemLayout.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.list_item_bg));
			((WatchHistoryActivity.WatchHistoryAdapter.WatchHistoryViewHolder) holder).tv_title.setSelected(false);
		}
	}
}
