/*
 * When message 1000 arrives from VideoDetailCallback, switches the detail page from its loading
 * state to its content. Progress and subtitle views are hidden, and the play, episodes, pay,
 * poster, info button and info text views are shown. Then, unless the activity has been destroyed,
 * it loads the cover through Glide, sets the title and info text, chooses the notice text from the
 * episode count and refreshes the recommendation adapter.
 */
package app.detail.callback;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.URLUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.edu.three.activity.VideoDetailActivity;

/**
 * 视频详情 Handler
 */
public class VideoDetailHandler extends Handler {
    private final VideoDetailActivity activity;

    public VideoDetailHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            // 隐藏加载状态，显示播放UI
            VideoDetailActivity.getProgressBar(activity).setVisibility(View.GONE);
            VideoDetailActivity.getSubtitleText(activity).setVisibility(View.GONE);
            VideoDetailActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
            VideoDetailActivity.getDramasButton(activity).setVisibility(View.VISIBLE);
            VideoDetailActivity.getPayButton(activity).setVisibility(View.VISIBLE);
            VideoDetailActivity.getPosterFrame(activity).setVisibility(View.VISIBLE);
            VideoDetailActivity.getInfoButton(activity).setVisibility(View.VISIBLE);
            VideoDetailActivity.getInfoText(activity).setVisibility(View.VISIBLE);
            // The visibility changes above still run on a destroyed activity; this check covers
            // the Glide load and text updates, and Glide refuses to start a load for a destroyed
            // activity.
            if (activity.isDestroyed()) {
                return;
            }
            // 加载封面图片
            if (VideoDetailActivity.getCoverUrl(activity) != null && URLUtil.isValidUrl(VideoDetailActivity.getCoverUrl(activity))) {
                DrawableTypeRequest<String> load = Glide.with(activity).load(VideoDetailActivity.getCoverUrl(activity));
                load.skipMemoryCache(true);
                load.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                load.into(VideoDetailActivity.getCoverImage(activity));
            }
            // 设置标题和详情
            VideoDetailActivity.getTitleText(activity).setText(activity.displayTitle);
            // The info string becomes the info button's own label.
            VideoDetailActivity.getInfoButton(activity).setText(VideoDetailActivity.getInfo(activity));
            // 如果是多集，显示当前集数，否则显示"播放"
            if (VideoDetailActivity.getEpisodeCount(activity) > 1) {
                VideoDetailActivity.getNoticeText(activity).setText("第 " + VideoDetailActivity.getCurrentEpisode(activity) + " 课");
            } else {
                VideoDetailActivity.getNoticeText(activity).setText("播 放");
            }
            // 刷新适配器
            VideoDetailActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
