/*
 * Listens on a message connection during payment. Each message queues handler message 6003 and
 * asks the activity to query the order status. Closing removes the queued 6002 and 6003, and
 * errors are ignored.
 */
package app.detail.callback;

import com.priterel.edu.three.activity.MyEduPayActivity;

import message.client.core.connection.listener.MessageListener;

public class PayPollCallback implements MessageListener {
    public final MyEduPayActivity activity;

    public PayPollCallback(MyEduPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        // 180000 ms is three minutes, and earlier copies are not removed, so each message adds
        // another pending 6003.
        MyEduPayActivity.getHandler(activity).sendEmptyMessageDelayed(6003, 180000);
        activity.queryOrderStatus();
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onClosed(int code) {
        MyEduPayActivity.getHandler(activity).removeMessages(6003);
        MyEduPayActivity.getHandler(activity).removeMessages(6002);
    }
}
