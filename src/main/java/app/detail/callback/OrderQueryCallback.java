/*
 * Treats a 200 reply to the order-status query as proof of payment. It cancels the pending handler
 * messages 6002 and 6003, calls onPaySuccess and marks the pay manager as paid. Any other code
 * leaves polling and state unchanged.
 */
package app.detail.callback;

import com.priterel.edu.three.activity.MyEduPayActivity;

import java.net.HttpURLConnection;

import app.util.HttpManager;
import app.util.HttpResult;

public class OrderQueryCallback implements HttpManager.HttpCallback {
    public final MyEduPayActivity activity;

    public OrderQueryCallback(MyEduPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult httpResult) {
        if (httpResult.getCode() == HttpURLConnection.HTTP_OK) {
            // Both are removed first so that no queued message acts after success.
            MyEduPayActivity.getHandler(activity).removeMessages(6002);
            MyEduPayActivity.getHandler(activity).removeMessages(6003);
            activity.onPaySuccess();
            MyEduPayActivity.getPayManager(activity).setPaid(true);
        }
    }
}
