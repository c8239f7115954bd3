/*
 * Runs on the UI thread after a failed password reset. It hides the loading indicator of the
 * hosting BaseActivity, shows a toast picked from the error code, then logs the code and message.
 */
package app.account.ui;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import app.res.StringResources;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.RegisterFragment;

public class FindPwdFailedTask implements Runnable {
  private static final String TAG = "RegisterFragment";

  public final RegisterFragment fragment;
  public final int errCode;
  public final String message;

  public FindPwdFailedTask(RegisterFragment f, int code, String msg) {
    fragment = f;
    errCode = code;
    message = msg;
  }

  @Override
  public void run() {
    FragmentActivity activity = fragment.getActivity();
    // The fragment may have detached before this task ran; then nothing is shown and the loading
    // indicator is left as it was.
    if (activity == null) {
      Log.i(TAG, "onFindPwdFailed(), run(), getActivity() is null.");
      return;
    }
    /*
     * 关闭加载对话框
     */
    ((BaseActivity) activity).showLoading(false);
    /*
     * 显示失败提示
     */
    int resId = StringResources.toast_reset_password_failed;
    // Known error codes swap in a more specific text before the toast.
    if (errCode == 427) {
      // For example errCode 427 gives the unregistered text and 400 the code-error text, while any
      // other value, such as 500, keeps the generic reset-failed text.
      resId = StringResources.toast_reset_password_failed_unregister;
    } else if (errCode == 400) {
      resId = StringResources.toast_reset_password_failed_code_err;
    }
    Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    Log.i(TAG, "onRegisterFailed(), errCode=" + errCode + ", msg=" + message);
  }
}
