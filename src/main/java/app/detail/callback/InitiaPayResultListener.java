/*
 * Receives the three outcomes of a payment started through the pay library and logs each under the
 * owning activity's tag; only the success outcome reaches back into MyEduPayActivity, through
 * onPaySuccess.
 */
package app.detail.callback;

import android.util.Log;

import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.paylibrary.interfaces.InitiaPayResult;
import com.priterel.paylibrary.interfaces.InitiaPayResultCallBack;

public class InitiaPayResultListener implements InitiaPayResultCallBack {
	public final MyEduPayActivity activity;

	public InitiaPayResultListener(MyEduPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancle(InitiaPayResult result) {
		Log.i(MyEduPayActivity.getTag(activity), "pay onCancle");
	}

	@Override
	public void onFailed(InitiaPayResult result) {
		Log.e(MyEduPayActivity.getTag(activity), "pay onFailed");
	}

	@Override
	public void onSuccess(InitiaPayResult result) {
		Log.i(MyEduPayActivity.getTag(activity), "pay onSuccess");
		// Cancel and failure stop at the log line, so success is the only outcome here that moves
		// the activity on.
		activity.onPaySuccess();
	}
}
