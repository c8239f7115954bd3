/*
 * Handles a failed login on the UI side. It first notifies the PayManager listener, then, if the
 * fragment is attached, clears the host's loading state and shows a toast chosen by error code. It
 * logs the outcome either way.
 */
package app.account.ui;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import app.res.StringResources;

import com.obrilor.sdk.internal.PayManager;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.LoginFragment;

/**
 * 登录失败了，更新UI.
 */

public class LoginFailedRunnable implements Runnable {
    public final LoginFragment fragment;
    public final int errCode;
    public final String message;

    public LoginFailedRunnable(LoginFragment fragment, int errCode, String msg) {
        this.fragment = fragment;
        this.errCode = errCode;
        this.message = msg;
    }

    @Override
    public void run() {
        // The listener is told before the activity check, so the host app hears of the failure
        // even when the fragment is detached.
        if (PayManager.INSTANCE.getListener() != null) {
            PayManager.INSTANCE.getListener().onLoginFailed(errCode, message);
        }

        FragmentActivity activity = fragment.getActivity();
        String log;
        if (activity == null) {
            log = "onLoginFailed, run(), getActivity() is null.";
        } else {
            ((BaseActivity) activity).setLoading(false);
            // For example, errCode 1304 shows the incorrect-password toast; any code other than
            // the two handled ones keeps this generic message.
            int toastRes = StringResources.toast_login_failed;
            // 1403：账号未注册，1304：密码错误
            if (errCode == 1403) {
                toastRes = StringResources.toast_login_failed_unregister;
            } else if (errCode == 1304) {
                toastRes = StringResources.toast_login_failed_incorrect_pwd;
            }

            Toast.makeText(activity, toastRes, Toast.LENGTH_SHORT).show();
            log = "onLoginFailed(), login failed, errCode=" + errCode + ", msg=" + message;
        }

        Log.i("LoginFragment", log);

    }
}
