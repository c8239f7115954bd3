/*
 * Polls the login socket stored on the activity and reacts to the server's reply. Each pass wraps
 * the socket's input stream, reads one chunk of up to 10000 bytes and decodes it as UTF-8. A bare
 * "L" or "H" is skipped; anything else is parsed as a LoginResponModel, and when it carries an id,
 * the token, avatar, nickname, id and deadline are copied onto the activity before message 2 is
 * sent to its handler, which persists them and closes the screen. Any exception ends the loop, and
 * a connection reset also restarts the connection.
 */
package app.detail.callback;

import android.os.Message;

import com.priterel.edu.three.activity.EduLoginActivity;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.model.LoginResponModel;

import java.io.DataInputStream;

/**
 * Socket数据读取线程
 * 循环读取Socket返回的数据，处理登录结果
 */
public class LoginSocketReader implements Runnable {
    private final EduLoginActivity loginActivity;

    public LoginSocketReader(EduLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // 如果有socket连接，获取InputStream
                if (EduLoginActivity.getSocket(loginActivity) != null) {
                    loginActivity.inputStream = EduLoginActivity.getSocket(loginActivity).getInputStream();
                    loginActivity.input = new DataInputStream(loginActivity.inputStream);
                    byte[] buffer = new byte[10000];
                    // A single read is taken as one complete message, so a reply must arrive in
                    // one chunk of at most 10000 bytes.
                    int len = loginActivity.input.read(buffer);
                    // A read returning -1 at end of stream, or 0, skips to the next pass.
                    if (len > 0) {
                        String str = new String(buffer, 0, len, "utf-8");

                        // 心跳消息，跳过处理
                        if (str.equals("L") || str.equals("H")) {
                            continue;
                        }

                        // 解析登录成功响应
                        LoginResponModel loginResponModel = EduLoginActivity.getGson(loginActivity).fromJson(str, LoginResponModel.class);
                        String nickname = loginResponModel.nickname;
                        String avatarurl = loginResponModel.avatarurl;
                        // A response without an id changes nothing on the activity and sends no
                        // message.
                        if (loginResponModel.id != null) {
                            // 保存令牌
                            EduLoginActivity.setToken(loginActivity, loginResponModel.token);
                            // 保存头像地址
                            EduLoginActivity.setAvatarUrl(loginActivity, avatarurl);
                            // 保存用户名
                            EduLoginActivity.setUsername(loginActivity, nickname);
                            // 保存用户ID
                            EduLoginActivity.setId(loginActivity, loginResponModel.id);
                            // 保存截止日期
                            EduLoginActivity.setDeadline(loginActivity, loginResponModel.deadline);

                            // 发送登录成功消息
                            Message msg = new Message();
                            msg.what = 2;
                            loginActivity.handler.sendMessage(msg);
                        }
                        // 截止日期不为空且不为0时
                        if (EduLoginActivity.getDeadline(loginActivity) != null && !EduLoginActivity.getDeadline(loginActivity).isEmpty() && !EduLoginActivity.getDeadline(loginActivity).equals("0")) {
                            MyApplication.getInstance().setTryCount(1);
                        }
                    }
                }
            } catch (Exception e) {
                // 如果Socket连接被重置，关闭IO并重新连接
                if (e.toString().contains("Connection reset")) {
                    loginActivity.closeIO();
                    loginActivity.startHeartbeat();
                }
                break;
            }
        }
    }
}
