/*
 * Receives the result of a phone number status check for the register screen and posts a
 * PhoneStateUpdater to the UI thread to show it.
 */
package app.account.ui;

import android.app.Activity;
import android.util.Log;

import app.account.ResultCallback;

import com.obrilor.sdk.internal.model.result.PhoneStateResult;
import com.obrilor.sdk.internal.ui.RegisterFragment;

/**
 * (监听手机号码状态变化后，更新状态)
 */

public class PhoneCheckCallback implements ResultCallback<PhoneStateResult> {

    public final RegisterFragment fragment;

    public PhoneCheckCallback(RegisterFragment f) {
        fragment = f;
    }

    @Override
    public void onFailure(int errCode, String msg) {

    }

    @Override
    public void onSuccess(PhoneStateResult phoneStateResult) {
        onPhoneChecked(phoneStateResult);
    }

    public void onPhoneChecked(PhoneStateResult state) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            Log.i("RegisterFragment", "checkPhoneNumberState(), getActivity() is null.");
            return;
        }

        // The updater changes views, so it is posted with runOnUiThread; when the fragment is
        // detached it is not posted at all.
        activity.runOnUiThread(new PhoneStateUpdater(this, state));
    }

}
