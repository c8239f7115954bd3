/* Stand-in for the order-pay SDK's PayOrderListener. */
package orderpay.callback;

import orderpay.model.PayOrderResult;

public interface PayOrderListener {
    void onError(int errorCode, String errorMessage);

    void onSuccess(PayOrderResult result);
}
