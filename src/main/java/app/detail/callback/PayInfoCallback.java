/*
 * Parses the pay-info HTTP response and feeds it to the pay screen. On code 200, the JSON becomes
 * a PayInfoModel through the activity's Gson, and its goods list is stored on the activity. The
 * background image loads if a URL is given, the expiry value and raw JSON are saved, and message
 * 1000 then asks PayHandler to lay out the tiles. A 404 shows the server message; any other code
 * does nothing.
 */
package app.detail.callback;

import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.model.PayInfoModel;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;

public class PayInfoCallback implements HttpManager.HttpCallback {

    private final MyEduPayActivity payActivity;

    public PayInfoCallback(MyEduPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            PayInfoModel data = MyEduPayActivity.getGson(payActivity).fromJson(
                    result.getData().toString(), PayInfoModel.class);
            if (data != null) {
                int expiredTime = data.expire;
                // Stored before message 1000 is sent, because PayHandler reads this list to build
                // the tiles.
                MyEduPayActivity.setDatalist(payActivity, data.data.datalist);
                String backgroudUrl = data.data.p_bkg;
                if (backgroudUrl != null && !backgroudUrl.isEmpty()) {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(payActivity)
                            .load(data.data.p_bkg);
                    thumbnailRequest.skipMemoryCache(true);// 不使用内存缓存
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                    thumbnailRequest
                            .into(MyEduPayActivity.getBackgroundImage(payActivity));
                }
                SharedPrefs.putValue("threepay", expiredTime);// 暂存过期时间
                // The raw JSON is cached with the pay-info endpoint address as its key.
                FileCache.saveCache(payActivity, result.getData().toString(),
                        "http://backend.tvcourse.example/pay/payinfoTHREE");
                MyEduPayActivity.getHandler(payActivity).sendEmptyMessage(1000);
            }
        } else if (result.getCode() == 404) {
            Toast.makeText(payActivity, result.getMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
