/*
 * Click handler for a row in VideoPlayActivity's recommended-video list. Without play quota it
 * opens MyEduPayActivity. Otherwise, if a player exists, it reports how far the current video got,
 * switches the activity's id, index, title and URL to the clicked row, restarts playback and
 * records the row in watch history. A click while no player exists does nothing.
 */
package app.detail.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;
import com.umeng.analytics.MobclickAgent;

import app.util.AppUtil;
import app.util.HttpManager;
import app.util.WatchHistoryRecorder;

public class VideoRecItemClickListener implements View.OnClickListener {
	public final VideoPlayActivity.VideoListAdapter adapter;
	public final int position;

	public VideoRecItemClickListener(VideoPlayActivity.VideoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// When checkPlayQuota fails, a BTN_PAY_ACTIVITY analytics event is logged before the pay
		// screen opens, and the playing video is left as it is.
		if (! AppUtil.checkPlayQuota()) {
			MobclickAgent.onEvent(adapter.activity, "BTN_PAY_ACTIVITY");
			Intent intent = new Intent();
			intent.setClass(adapter.activity, MyEduPayActivity.class);
			adapter.activity.startActivity(intent);
		} else if (VideoPlayActivity.getPlayer(adapter.activity)!=null) {
			// Pending message 2 is cancelled here and sent again 2000 ms later, so at most one is
			// queued.
			VideoPlayActivity.getHandler(adapter.activity).removeMessages(2);
			// Clicking the video already playing only shows a toast and queues message 2 again.
			if (! VideoPlayActivity.getVideoId(adapter.activity).equals(VideoPlayActivity.getDatalist(adapter.activity).get(position).v_id)) {
				// Duration and position are read, and the report sent, before the id changes, so
				// the report describes the video being left rather than the one clicked.
				long videoDuration = VideoPlayActivity.getPlayer(adapter.activity).getDuration();
				long playDuration = VideoPlayActivity.getPlayer(adapter.activity).getCurrentPosition();
				HttpManager.getInstance().reportVideoPlay(adapter.activity, VideoPlayActivity.getVideoId(adapter.activity),
						String.valueOf(playDuration), String.valueOf(videoDuration),
						"", "",
						VideoPlayActivity.getPlayPosition(adapter.activity), VideoPlayActivity.getTitle(adapter.activity));
				VideoPlayActivity.setVideoId(adapter.activity, VideoPlayActivity.getDatalist(adapter.activity).get(position).v_id);
				VideoPlayActivity.setCurrentIndex(adapter.activity, position);
				// The title is looked up through getCurrentIndex just after setCurrentIndex, so it
				// comes from the same row as position.
				VideoPlayActivity.setTitle(adapter.activity, VideoPlayActivity.getDatalist(adapter.activity).get(VideoPlayActivity.getCurrentIndex(adapter.activity)).v_name);
				VideoPlayActivity.setCurrentUrl(adapter.activity, VideoPlayActivity.getDatalist(adapter.activity).get(position).v_url);
				VideoPlayActivity.getTitleView(adapter.activity).setText(VideoPlayActivity.getDatalist(adapter.activity).get(position).v_name);
				// A user id of "0" skips updateCollection and only shows the uncollected icon; any
				// other id calls updateCollection with "99".
				if (! MyApplication.getInstance().getUserid().equals("0")) {
					adapter.activity.updateCollection("99");
				} else {
					VideoPlayActivity.getCollectIcon(adapter.activity).setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.icon_uncolloect));
				}
				// Playback starts from the URL just stored, then the same row's id, URL, name and
				// type go to WatchHistoryRecorder.
				adapter.activity.startPlayback(VideoPlayActivity.getCurrentUrl(adapter.activity));
				WatchHistoryRecorder.addRecord(VideoPlayActivity.getDatalist(adapter.activity).get(position).v_id,
						VideoPlayActivity.getCurrentUrl(adapter.activity), VideoPlayActivity.getDatalist(adapter.activity).get(position).v_name,
						VideoPlayActivity.getDatalist(adapter.activity).get(position).v_type);
				VideoPlayActivity.getHandler(adapter.activity).sendEmptyMessageDelayed(2, 2000);
			} else {
				Toast.makeText(adapter.activity, "正在播放中", Toast.LENGTH_SHORT).show();
				VideoPlayActivity.getHandler(adapter.activity).sendEmptyMessageDelayed(2, 2000);
			}
		}
	}
}
