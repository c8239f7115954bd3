/*
 * Runs on the UI thread after registration succeeded, hiding the loading indicator and switching
 * to a ResultFragment for the stored phone number. The hosting activity must be a BaseActivity for
 * the two casts.
 */
package app.account.ui;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.RegisterFragment;
import com.obrilor.sdk.internal.ui.ResultFragment;

/**
 * 注册成功：停止倒计时并显示结果界面
 */
public class RegisterSuccessTask implements Runnable {
    private static final String TAG = "RegisterFragment";

    public final RegisterFragment fragment;

    public RegisterSuccessTask(RegisterFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        // The countdown is cancelled before the activity check, so it stops even if the fragment
        // has already detached.
        if (RegisterFragment.getCountdownTimer(fragment) != null) {
            RegisterFragment.getCountdownTimer(fragment).cancel();
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            Log.i(TAG, "onRegisterSuccess(), run(), getActivity() is null.");
            return;
        }
        ((BaseActivity) activity).showLoading(false);
        ((BaseActivity) activity).showFragment(new ResultFragment(RegisterFragment.getPhoneNumber(fragment)));
    }
}
