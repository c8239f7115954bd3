/*
 * Applies the paid-video check response to the application singleton. On code 200, with a parsed
 * body whose free flag is present, it copies free, count, duration and curtime onto MyApplication,
 * each only if the server sent it, so a missing field keeps its earlier value. A non-200 code, a
 * null parse result or a missing free flag leaves all four values untouched.
 */
package app.detail.callback;

import app.util.HttpManager;
import app.util.HttpResult;
import com.priterel.edu.three.activity.EduLoginActivity;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.model.PayVideoCheckModel;

/**
 * 检查支付视频权限回调
 */
public class PayVideoCheckCallback implements HttpManager.HttpCallback {
    private final EduLoginActivity loginActivity;

    public PayVideoCheckCallback(EduLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            PayVideoCheckModel payVideoCheckModel = EduLoginActivity.getGson(loginActivity).fromJson(result.getData().toString(), PayVideoCheckModel.class);
            // data is read right after the null check on the model, so a parsed response must
            // contain a data object.
            if (payVideoCheckModel != null && payVideoCheckModel.data.free != null) {
                // 保存是否免费标记
                if (payVideoCheckModel.data.free != null) {
                    MyApplication.getInstance().setFree(payVideoCheckModel.data.free);
                }
                // 保存观看次数
                if (payVideoCheckModel.data.count != null) {
                    MyApplication.getInstance().setCount(payVideoCheckModel.data.count);
                }
                // 保存时长
                if (payVideoCheckModel.data.duration != null) {
                    MyApplication.getInstance().setDuration(payVideoCheckModel.data.duration);
                }
                // 保存当前时间
                if (payVideoCheckModel.data.curtime != null) {
                    MyApplication.getInstance().setCurtime(payVideoCheckModel.data.curtime);
                }
            }
        }
    }
}
