/*
 * Forwards a pay client result to the activity that the PayHandler holds, calling onPaySuccess
 * only for code 0. The order details and all other codes are dropped.
 */
package app.detail.callback;

public class PayResultCallback implements pay.sdk.client.PayClient.PayCallback {
    public final PayHandler payHandler;

    public PayResultCallback(PayHandler payHandler) {
        this.payHandler = payHandler;
    }

    @Override
    public void onPayResult(int code, String message, String orderId, String productName, double price, String payType, String extra) {
        // code 0 means the payment went through
        if (code == 0) {
            payHandler.activity.onPaySuccess();
        }
    }
}
