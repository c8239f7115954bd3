/*
 * Applies the server's reply to a favourite request to VideoPlayActivity's collect label, icons
 * and collected flag. The favoriteState given at construction decides what a 200 reply means: 1
 * marks the video collected, 0 marks it uncollected, and 99 marks it collected without a toast.
 * Any non-200 reply forces the uncollected look and clears the collected flag, whatever state was
 * requested.
 */
package app.detail.callback;

import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.VideoPlayActivity;

import app.util.BitmapUtil;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.ToastUtil;

public class VideoFavoriteCallback implements HttpManager.HttpCallback {
	public final VideoPlayActivity activity;
	/**
	 * Requested state, compared as a string; a value other than 1, 0 or 99 makes a 200 reply
	 * change nothing.
	 */
	public final String favoriteState;

	public VideoFavoriteCallback(VideoPlayActivity activity, String favoriteState) {
		this.activity = activity;
		this.favoriteState = favoriteState;
	}

	@Override
	public void onResponse(HttpResult result) {
		if (result.getCode() == 200) {
			switch (favoriteState) {
				case "1":
					VideoPlayActivity.getCollectLabel(activity).setText(" 已  收  藏");
					VideoPlayActivity.getUncollectLabel(activity).setText("取消收藏");
					VideoPlayActivity.setCollectedAction(activity, true);
					// The collect icon gets icon_collect and the uncollect icon gets
					// icon_uncolloect; case 0 and the failure branch swap the two.
					VideoPlayActivity.getCollectIcon(activity).setImageBitmap(BitmapUtil.readBitMap(activity.getApplicationContext(), R.drawable.icon_collect));
					VideoPlayActivity.getUncollectIcon(activity).setImageBitmap(BitmapUtil.readBitMap(activity.getApplicationContext(), R.drawable.icon_uncolloect));
					new ToastUtil(activity.getApplicationContext(), R.layout.toast_layout, "已收藏", 1).show(1000);
					break;
				case "0":
					VideoPlayActivity.getCollectLabel(activity).setText("收         藏");
					VideoPlayActivity.getUncollectLabel(activity).setText("取消收藏");
					VideoPlayActivity.setCollectedAction(activity, false);
					VideoPlayActivity.getCollectIcon(activity).setImageBitmap(BitmapUtil.readBitMap(activity.getApplicationContext(), R.drawable.icon_uncolloect));
					VideoPlayActivity.getUncollectIcon(activity).setImageBitmap(BitmapUtil.readBitMap(activity.getApplicationContext(), R.drawable.icon_collect));
					new ToastUtil(activity.getApplicationContext(), R.layout.toast_layout, "取消收藏", 1).show(1000);
					break;
				// Sets the same labels, flag and icons as case 1 but shows no toast.
				case "99":
					VideoPlayActivity.getCollectLabel(activity).setText(" 已  收  藏");
					VideoPlayActivity.getUncollectLabel(activity).setText("取消收藏");
					VideoPlayActivity.setCollectedAction(activity, true);
					VideoPlayActivity.getCollectIcon(activity).setImageBitmap(BitmapUtil.readBitMap(activity.getApplicationContext(), R.drawable.icon_collect));
					VideoPlayActivity.getUncollectIcon(activity).setImageBitmap(BitmapUtil.readBitMap(activity.getApplicationContext(), R.drawable.icon_uncolloect));
					break;
			}
		} else {
			VideoPlayActivity.getCollectLabel(activity).setText("收        藏");
			VideoPlayActivity.getUncollectLabel(activity).setText("取消收藏");
			VideoPlayActivity.getCollectIcon(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_uncolloect));
			VideoPlayActivity.getUncollectIcon(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_collect));
			VideoPlayActivity.setCollectedAction(activity, false);
		}
	}
}
