/*
 * Passes a password reset result, typed as LoginResult, to the register fragment and reports it.
 * Success runs the fragment's reset-success path and reports login done with the phone number;
 * failure hands over the code and message and reports a login error with the code. The LoginResult
 * itself is not read.
 */
package app.account.ui;

import app.account.ResultCallback;
import account.util.ReportHelper;

import com.obrilor.sdk.internal.model.result.LoginResult;
import com.obrilor.sdk.internal.ui.RegisterFragment;

/**
 * 注册界面的请求结果回调
 */

public class ResetPasswordCallback implements ResultCallback<LoginResult> {

    public final RegisterFragment fragment;

    public ResetPasswordCallback(RegisterFragment f) {
        fragment = f;
    }

    public void onFindPwdSuccess(LoginResult result) {
        RegisterFragment.callOnFindPwdSuccess(fragment);
        ReportHelper.reportLoginDone(fragment.getActivity(), RegisterFragment.getPhoneNumber(fragment));
    }

    @Override
    public void onFailure(int errCode, String msg) {
        RegisterFragment.callOnFindPwdFailed(fragment, errCode, msg);

        ReportHelper.reportLoginError(fragment.getActivity(), RegisterFragment.getPhoneNumber(fragment), errCode);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        onFindPwdSuccess(loginResult);
    }
}
