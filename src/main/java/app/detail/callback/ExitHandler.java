/*
 * Fills the exit screen once message 1000 arrives, which ExitRecCallback sends after storing the
 * recommended items and text on the activity. The first four recommendations each get a poster
 * loaded through Glide and a name label. The text view gets either the server text rendered as
 * HTML or a fixed fallback line. Every value is read through the activity's static accessors, so
 * those fields must be set before the message is posted.
 */
package app.detail.callback;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.edu.three.activity.ExitActivity;

/**
 * 退出界面消息处理类
 * 处理推荐视频列表和文本显示
 */
public class ExitHandler extends Handler {
    private final ExitActivity activity;

    public ExitHandler(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            // 加载推荐视频图片
            if (ExitActivity.getItems(activity) != null && ExitActivity.getItems(activity).size() > 3) {
                DrawableTypeRequest<String> load1 = Glide.with(activity).load(ExitActivity.getItems(activity).get(0).pic);
                // Each poster skips the in-memory cache but keeps the downloaded source on disk,
                // so a later visit decodes it again from disk instead of reusing a bitmap held in
                // memory.
                load1.skipMemoryCache(true);
                load1.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                load1.into(ExitActivity.getIvExit1(activity));
                DrawableTypeRequest<String> load2 = Glide.with(activity).load(ExitActivity.getItems(activity).get(1).pic);
                load2.skipMemoryCache(true);
                load2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                load2.into(ExitActivity.getIvExit2(activity));
                DrawableTypeRequest<String> load3 = Glide.with(activity).load(ExitActivity.getItems(activity).get(2).pic);
                load3.skipMemoryCache(true);
                load3.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                load3.into(ExitActivity.getIvExit3(activity));
                DrawableTypeRequest<String> load4 = Glide.with(activity).load(ExitActivity.getItems(activity).get(3).pic);
                load4.skipMemoryCache(true);
                load4.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                load4.into(ExitActivity.getIvExit4(activity));
                // Names are set in the same index order as the posters, so each slot shows the
                // title and image of the same item.
                ExitActivity.getTvExit1(activity).setText(ExitActivity.getItems(activity).get(0).name);
                ExitActivity.getTvExit2(activity).setText(ExitActivity.getItems(activity).get(1).name);
                ExitActivity.getTvExit3(activity).setText(ExitActivity.getItems(activity).get(2).name);
                ExitActivity.getTvExit4(activity).setText(ExitActivity.getItems(activity).get(3).name);
            }
            // 显示文本内容
            if (ExitActivity.getTxt(activity) != null && !ExitActivity.getTxt(activity).isEmpty()) {
                ExitActivity.getTvText(activity).setText(Html.fromHtml(ExitActivity.getTxt(activity)));
            } else {
                ExitActivity.getTvText(activity).setText("关注我们，让学习更简单...");
            }
        }
    }
}
