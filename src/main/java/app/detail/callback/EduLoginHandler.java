/*
 * Runs on the thread whose looper it is bound to and turns two message codes from the login flow
 * into UI and storage work on the login activity. Code 1 follows the fetch of a scan-login
 * address: it hides the progress view, draws a QR code for that address and starts the socket
 * heartbeat. Code 2 follows a successful socket login: it persists the user fields already held on
 * the activity, triggers the paid-video check and closes the screen. Both cases read state that
 * other callbacks have written into the activity before posting the message.
 */
package app.detail.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.priterel.edu.three.activity.EduLoginActivity;
import com.priterel.edu.three.activity.MyApplication;

/**
 * 登录处理器
 * 处理二维码显示、登录成功等消息
 */
public class EduLoginHandler extends Handler {
    private final EduLoginActivity loginActivity;

    public EduLoginHandler(EduLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 获取到二维码地址，显示二维码
                EduLoginActivity.getPbScan(loginActivity).setVisibility(View.GONE);
                // The QR code is drawn only when an address is set; with a null address the image
                // stays empty, but the heartbeat below still starts.
                if (EduLoginActivity.getWxurl(loginActivity) != null) {
                    // Renders the address as a square bitmap, 380 by 380 pixels.
                    Bitmap qrBitmap = EduLoginActivity.createQrBitmap(loginActivity, EduLoginActivity.getWxurl(loginActivity), 380, 380);
                    loginActivity.iv_scan.setImageBitmap(qrBitmap);
                }
                // 启动心跳，保持Socket连接
                loginActivity.startHeartbeat();
                break;
            case 2:
                // 登录成功，保存用户信息
                MyApplication.getInstance().setUserid(EduLoginActivity.getId(loginActivity));
                SharedPreferences userInfo = loginActivity.getSharedPreferences("userinfo",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = userInfo.edit();
                editor.putString("username", EduLoginActivity.getUsername(loginActivity));
                editor.putString("url", EduLoginActivity.getAvatarUrl(loginActivity));
                editor.putString("id", EduLoginActivity.getId(loginActivity));
                editor.putString("token", EduLoginActivity.getToken(loginActivity));
                editor.putString("deadline", EduLoginActivity.getDeadline(loginActivity));
                // commit writes synchronously, so all five values are stored before the paid-video
                // check runs and the screen finishes.
                editor.commit();
                loginActivity.checkVideoPay();
                loginActivity.finish();
                break;
        }
    }
}
