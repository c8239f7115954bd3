/*
 * Handles the response that supplies the scan-login address. On code 200 it parses the body,
 * stores the wx url and unicode on the activity and sends message 1, which makes EduLoginHandler
 * draw the QR code and start the heartbeat; the unicode is what LoginSocketConnector later sends
 * in its login line. Any other code closes the login screen.
 */
package app.detail.callback;

import android.os.Message;

import app.util.HttpManager;
import app.util.HttpResult;
import com.priterel.edu.three.activity.EduLoginActivity;
import com.priterel.edu.three.model.LoginUrlModel;

/**
 * 获取扫码登录地址回调
 */
public class LoginUrlCallback implements HttpManager.HttpCallback {
    private final EduLoginActivity loginActivity;

    public LoginUrlCallback(EduLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            LoginUrlModel loginUrlModel = EduLoginActivity.getGson(loginActivity).fromJson(result.getData().toString(), LoginUrlModel.class);
            EduLoginActivity.setWxurl(loginActivity, loginUrlModel.data.wxurl);
            EduLoginActivity.setUnicode(loginActivity, loginUrlModel.data.unicode);
            Message msg = new Message();
            msg.what = 1;
            loginActivity.handler.sendMessage(msg);
        } else {
            // finish is wrapped so that an exception from it is printed instead of being thrown
            // back into the HTTP callback.
            try {
                loginActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
