/*
 * Handles the order-payment result for MyEduPayActivity: an error is only logged with its code and
 * message, while success logs the returned pay order and then hands control to the activity's
 * onPaySuccess.
 */
package app.detail.callback;

import android.util.Log;

import com.priterel.edu.three.activity.MyEduPayActivity;

import orderpay.callback.PayOrderListener;
import orderpay.model.PayOrderResult;

public class PayOrderCallback implements PayOrderListener {
	public final MyEduPayActivity activity;

	public PayOrderCallback(MyEduPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorcode, String errormessage){
		Log.i(MyEduPayActivity.getTag(activity), "code:" + errorcode + ",message:" + errormessage);
	}

	@Override
	public void onSuccess(PayOrderResult result){
		Log.i(MyEduPayActivity.getTag(activity), "payorder:" + result.getPayOrder());
		activity.onPaySuccess();
	}
}
