/*
 * Receives the login task's outcome for the login screen and forwards it to LoginFragment's
 * success or failure handler. When the fragment is attached it also reports the event through
 * ReportHelper with the name currently typed in the fragment's account field.
 */
package app.account.ui;

import app.account.ResultCallback;
import account.util.ReportHelper;

import com.obrilor.sdk.internal.model.result.LoginResult;
import com.obrilor.sdk.internal.ui.LoginFragment;

/**
 * 登录结果回调
 */

public class LoginResultCallback implements ResultCallback<LoginResult> {

    public final LoginFragment fragment;

    public LoginResultCallback(LoginFragment f) {
        fragment = f;
    }

    public void onLoginSuccess(LoginResult loginResult) {
        LoginFragment.callOnLoginSuccess(fragment, loginResult);

        if (fragment.getActivity() != null) {
            // The reported name is read from the edit field at callback time, not from the
            // LoginResult.
            String accountName = LoginFragment.getAccountEdit(fragment).getText().toString();
            ReportHelper.reportLoginOperationDone(fragment.getActivity(), accountName, 3);
        }
    }

    @Override
    public void onFailure(int errCode, String msg) {
        // The failure path mirrors success, passing errCode on to both the fragment and the
        // report.
        LoginFragment.callOnLoginFailed(fragment, errCode, msg);

        if (fragment.getActivity() != null) {
            String accountName = LoginFragment.getAccountEdit(fragment).getText().toString();
            ReportHelper.reportLoginFailure(fragment.getActivity(), accountName, 3, errCode);
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        onLoginSuccess(loginResult);
    }

}
