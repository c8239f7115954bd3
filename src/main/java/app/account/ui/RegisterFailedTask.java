/*
 * Runs on the UI thread after registration failed: hides the loading indicator of the hosting
 * BaseActivity, shows a toast chosen from the error code, then logs the code and message.
 */
package app.account.ui;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import app.res.StringResources;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.RegisterFragment;

public class RegisterFailedTask implements Runnable {
  private static final String TAG = "RegisterFragment";

  public final RegisterFragment fragment;
  public final int errCode;
  public final String message;

  public RegisterFailedTask(RegisterFragment f, int code, String msg) {
    fragment = f;
    errCode = code;
    message = msg;
  }

  @Override
  public void run() {
    FragmentActivity activity = fragment.getActivity();
    // Returns early when the fragment has detached, leaving the loading indicator as it was.
    if (activity == null) {
      Log.i(TAG, "onRegisterFailed(), run(), getActivity() is null.");
      return;
    }
    ((BaseActivity) activity).showLoading(false);
    int resId = StringResources.toast_register_failed;
    // Known error codes swap in a more specific text before the toast.
    if (errCode == 439) {
      // For example errCode 439 gives the already-registered text and 428 the code-error text,
      // while any other value keeps the generic register-failed text.
      resId = StringResources.toast_register_failed_registered;
    } else if (errCode == 428) {
      resId = StringResources.toast_register_failed_code_err;
    }
    Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    Log.i(TAG, "onRegisterFailed(), errCode=" + errCode + ", msg=" + message);
  }
}
