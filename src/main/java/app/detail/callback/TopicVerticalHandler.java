/*
 * Applies topic data to the vertical page when message 1000 arrives from TopicVerticalCallback. It
 * loads the top image with Glide, skipping the memory cache, keeping the source on disk and
 * falling back to a bundled drawable on error. Then it tells the list adapter its data changed, so
 * the rows rebind to the new list.
 */
package app.detail.callback;

import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.TopicVerticalActivity;

/**
 * 主题竖版界面消息处理类
 * 处理顶部图片加载和适配器通知
 */
public class TopicVerticalHandler extends Handler {
    private final TopicVerticalActivity activity;

    public TopicVerticalHandler(TopicVerticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            // 使用Glide加载顶部图片
            if (TopicVerticalActivity.getTopImageUrl(activity) != null && URLUtil.isValidUrl(TopicVerticalActivity.getTopImageUrl(activity))) {
                DrawableTypeRequest<String> load = Glide.with(activity).load(TopicVerticalActivity.getTopImageUrl(activity));
                load.skipMemoryCache(true);
                load.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                load.error(R.drawable.top_img);
                load.into(activity.topImageView);
            }
            // 刷新RecyclerView适配器
            TopicVerticalActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
