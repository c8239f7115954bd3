package app.detail.callback;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import c.a.a.f_2;
import c.a.a.k;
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
                f_2 load1 = k.l(activity).load(ExitActivity.getItems(activity).get(0).pic);
                load1.wa_2(true);
                load1.a_8(DiskCacheStrategy.SOURCE);
                load1.c(ExitActivity.getIvExit1(activity));
                f_2 load2 = k.l(activity).load(ExitActivity.getItems(activity).get(1).pic);
                load2.wa_2(true);
                load2.a_8(DiskCacheStrategy.SOURCE);
                load2.c(ExitActivity.getIvExit2(activity));
                f_2 load3 = k.l(activity).load(ExitActivity.getItems(activity).get(2).pic);
                load3.wa_2(true);
                load3.a_8(DiskCacheStrategy.SOURCE);
                load3.c(ExitActivity.getIvExit3(activity));
                f_2 load4 = k.l(activity).load(ExitActivity.getItems(activity).get(3).pic);
                load4.wa_2(true);
                load4.a_8(DiskCacheStrategy.SOURCE);
                load4.c(ExitActivity.getIvExit4(activity));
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
