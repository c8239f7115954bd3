/*
 * On a 200 reply, cancels any pending message 6004 on MyEduPayActivity's handler and resets its
 * counter to 0; any other reply leaves both untouched.
 */
package app.detail.callback;

import com.priterel.edu.three.activity.MyEduPayActivity;

import app.util.HttpManager;
import app.util.HttpResult;

public class PayTimeoutCallback implements HttpManager.HttpCallback {
	public final MyEduPayActivity activity;

	public PayTimeoutCallback(MyEduPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResult result) {
		if (result.getCode() == 200) {
			MyEduPayActivity.getHandler(activity).removeMessages(6004);
			activity.counter = 0;
		}
	}
}
