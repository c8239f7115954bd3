/*
 * Reports a failed bind or registration on the register screen. If the fragment is still attached
 * it clears the host BaseActivity's loading state and toasts the error code; either way one line
 * is logged. The host activity must be a BaseActivity for the cast.
 */
package app.account.ui;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.RegisterFragment;

/**
 * 绑定失败后提示错误码
 */

public class BoundFailedRunnable implements Runnable {

    public final RegisterFragment fragment;
    public final int errCode;
    public final String message;

    public BoundFailedRunnable(RegisterFragment f, int errCode, String msg) {
        fragment = f;
        this.errCode = errCode;
        this.message = msg;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        String log;
        // A detached fragment has no activity to toast on, so only the log line is written.
        if (activity == null) {
            log = "onBoundFailed(), run(), getActivity() is null.";
        } else {
            ((BaseActivity) activity).setLoading(false);
            Toast.makeText(activity, "reguster failed, errCode=" + errCode, Toast.LENGTH_SHORT).show();
            log = "onBoundFailed(), errCode=" + errCode + ", msg=" + message;
        }
        Log.i("RegisterFragment", log);
    }
}
