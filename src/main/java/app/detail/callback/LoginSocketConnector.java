/*
 * Opens the login socket on a background thread, sends one login line carrying the activity's
 * unicode value and then writes a heartbeat line every five seconds for as long as writes succeed.
 * Each message is a JSON object ended by a newline and encoded as UTF-8. The socket and its output
 * stream are stored on the activity, where LoginSocketReader reads replies from the same socket
 * and closeIO can close them. Any IO failure ends the loop; a connection reset also restarts the
 * connection through the activity.
 */
package app.detail.callback;

import com.priterel.edu.three.activity.EduLoginActivity;

import app.network.host.HostResolver;

import java.io.IOException;
import java.net.Socket;

/**
 * Socket连接线程
 * 连接服务器Socket，发送登录请求，并保持心跳
 */
public class LoginSocketConnector implements Runnable {
    private final EduLoginActivity loginActivity;

    public LoginSocketConnector(EduLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void run() {
        try {
            // 连接Socket
            EduLoginActivity.setSocket(loginActivity, new Socket(new HostResolver().hostAddress, 9501));
            loginActivity.outputStream = EduLoginActivity.getSocket(loginActivity).getOutputStream();
            // 发送登录请求
            loginActivity.outputStream.write(("{\"type\":\"L\",\"body\":\"" + EduLoginActivity.getUnicode(loginActivity) + "\"}\n").getBytes("utf-8"));
            loginActivity.outputStream.flush();

            // 循环发送心跳，保持连接
            while (true) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 发送心跳
                loginActivity.outputStream.write("{\"type\":\"H\"}\n".getBytes("utf-8"));
                loginActivity.outputStream.flush();
            }
        } catch (IOException e) {
            // 如果Socket连接被重置，关闭IO并重新连接
            if (e.toString().contains("Connection reset")) {
                loginActivity.closeIO();
                loginActivity.startHeartbeat();
            } else {
                loginActivity.closeIO();
            }
        }
    }
}
