/*
 * Finishes a successful bind: stops the register fragment's countdown timer, then clears the
 * loading state and refreshes the host BaseActivity.
 */
package app.account.ui;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.RegisterFragment;

/**
 * 绑定成功后停止倒计时并刷新界面
 */

public class BoundSuccessRunnable implements Runnable {

    public final RegisterFragment fragment;

    public BoundSuccessRunnable(RegisterFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        // The timer is cancelled before the activity check, so it stops even when the fragment is
        // detached.
        if (RegisterFragment.getCountdownTimer(fragment) != null) {
            RegisterFragment.getCountdownTimer(fragment).cancel();
        }

        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            Log.i("RegisterFragment", "onBoundSuccess(), run(), getActivity() is null.");
            return;
        }

        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.setLoading(false);
        // Refresh runs after loading is cleared, letting the host redraw for the bound account.
        baseActivity.refresh();
    }

}
