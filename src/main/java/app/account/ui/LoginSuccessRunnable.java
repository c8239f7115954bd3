/*
 * Completes a successful login: it hands the result to the PayManager listener as a GameAccount,
 * then clears the loading state, shows a success toast and finishes the host activity.
 */
package app.account.ui;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.res.StringResources;

import com.obrilor.sdk.api.GameAccount;
import com.obrilor.sdk.internal.PayManager;
import com.obrilor.sdk.internal.model.result.LoginResult;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.LoginFragment;

/**
 * 登录成功了，更新UI.
 */

public class LoginSuccessRunnable implements Runnable{
    public final LoginFragment fragment;
    public final LoginResult result;

    public LoginSuccessRunnable(LoginFragment f, LoginResult loginResult) {
        this.fragment = f;
        this.result = loginResult;
    }

    @Override
    public void run() {
        if (PayManager.INSTANCE.getListener() != null) {
            // The listener receives name, type, login id and password even when the fragment is
            // detached.
            PayManager.INSTANCE.getListener().onLoginSuccess(new GameAccount(result.getAccountName(),
                    result.getAccountType(), result.getGameLoginId(), result.getGamePwd()));
        }

        Activity activity = fragment.getActivity();
        if (activity == null) {
            Log.i("LoginFragment", "onLoginSuccess, run(), getActivity() is null.");
            return;
        }

        ((BaseActivity) activity).setLoading(false);
        Toast.makeText(activity, StringResources.toast_login_success, Toast.LENGTH_SHORT).show();
        Log.i("LoginFragment", "onLoginSuccess(), login success");
        // Finishing comes after the toast, so the message still shows as the screen closes.
        activity.finish();

    }
}
