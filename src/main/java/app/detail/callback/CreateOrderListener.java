/*
 * Receives the pay SDK's order callbacks and logs each one under the tag taken from the pay
 * activity that the given PayHandler holds. Request failures and failed or successful order
 * creation are only logged. A status report is the only callback that can move the payment flow
 * forward, by calling the activity's onPaySuccess.
 */
package app.detail.callback;

import android.util.Log;

import com.priterel.edu.three.activity.MyEduPayActivity;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;

public class CreateOrderListener implements CreateOrderCallBack {
    public final PayHandler payHandler;

    public CreateOrderListener(PayHandler payHandler) {
        this.payHandler = payHandler;
    }

    @Override
    public void requestFailure(String errorMsg, Exception e) {
        Log.d(MyEduPayActivity.getTag(payHandler.activity), "request failure! errorMsg:" + errorMsg);
    }

    @Override
    public void createOrderFailed(BusinessError businessError) {
        Log.d(MyEduPayActivity.getTag(payHandler.activity), "create order failed! errorCode:" + businessError.errorCode + "errorMessage:" + businessError.errorMsg);
    }

    @Override
    public void createOrderSuccess(String orderNo) {
        Log.d(MyEduPayActivity.getTag(payHandler.activity), "create order success! orderNo:" + orderNo);
    }

    @Override
    public void orderPayStatus(OrderPayStatus orderPayStatus) {
        Log.d(MyEduPayActivity.getTag(payHandler.activity), "current order pay status:" + orderPayStatus.orderStatus);
        // The match is exact and case-sensitive, so any status other than "PAID", such as "paid",
        // is only logged and leaves the activity untouched.
        if (orderPayStatus.orderStatus.equals("PAID")) {
            payHandler.activity.onPaySuccess();
        }
    }
}
