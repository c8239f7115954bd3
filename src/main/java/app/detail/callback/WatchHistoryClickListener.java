/*
 * Click handler for a watch-history row: with play quota it opens VideoPlayActivity for that
 * entry; otherwise it logs a BTN_PAY_ACTIVITY analytics event and opens MyEduPayActivity.
 */
package app.detail.callback;

import android.content.Intent;
import android.view.View;

import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;
import com.priterel.edu.three.activity.WatchHistoryActivity;
import com.umeng.analytics.MobclickAgent;

import app.util.AppUtil;

public class WatchHistoryClickListener implements View.OnClickListener {
	public final WatchHistoryActivity.WatchHistoryAdapter adapter;
	/**
	 * Index into WatchHistoryActivity's history list, fixed at construction but read at click
	 * time, so the list must still hold that entry when the row is clicked.
	 */
	public final int position;

	public WatchHistoryClickListener(WatchHistoryActivity.WatchHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (AppUtil.checkPlayQuota()) {
			Intent intent = new Intent();
			intent.setClass(adapter.activity, VideoPlayActivity.class);
			// The extras vid, title and playpath carry the entry's id, name and URL.
			intent.putExtra("vid", WatchHistoryActivity.getHistoryList(adapter.activity).get(position).v_id);
			intent.putExtra("title", WatchHistoryActivity.getHistoryList(adapter.activity).get(position).v_name);
			intent.putExtra("playpath", WatchHistoryActivity.getHistoryList(adapter.activity).get(position).v_url);
			adapter.activity.startActivity(intent);
		} else {
			MobclickAgent.onEvent(adapter.activity, "BTN_PAY_ACTIVITY");
			Intent intent = new Intent();
			intent.setClass(adapter.activity, MyEduPayActivity.class);
			adapter.activity.startActivity(intent);
		}
	}
}
