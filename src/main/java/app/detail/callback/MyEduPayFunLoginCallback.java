/*
 * Login callback bound to MyEduPayActivity that only logs failures with their error code under the
 * activity's tag; the success and result-code callbacks have no body, so the account and code they
 * receive are dropped.
 */
package app.detail.callback;

import android.util.Log;

import com.obrilor.sdk.api.GameAccount;
import com.priterel.edu.three.activity.MyEduPayActivity;

import account.config.FunLoginCallback;

public class MyEduPayFunLoginCallback implements FunLoginCallback {
	public final MyEduPayActivity activity;

	public MyEduPayFunLoginCallback(MyEduPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		Log.i(MyEduPayActivity.getTag(activity), "funLogin(), onFailure, errdCode = " + errorCode);
	}

	@Override
	public void onSuccess(GameAccount gameAccount) {
	}

	@Override
	public void onResultCode(int code) {
	}
}
