/*
 * Runs on the UI thread after a successful password reset: hides the loading indicator, swaps in a
 * ResultFragment built with the fragment's phone number and shows a long success toast. The
 * hosting activity must be a BaseActivity for the casts to work.
 */
package app.account.ui;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import app.res.StringResources;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.RegisterFragment;
import com.obrilor.sdk.internal.ui.ResultFragment;

public class FindPwdSuccessTask implements Runnable {
  private static final String TAG = "RegisterFragment";

  public final RegisterFragment fragment;

  public FindPwdSuccessTask(RegisterFragment f) {
    fragment = f;
  }

  @Override
  public void run() {
    FragmentActivity activity = fragment.getActivity();
    // Returns early when detached, so no fragment switch or toast happens.
    if (activity == null) {
      Log.i(TAG, "onFindPwdSuccess(), run(), getActivity() is null.");
      return;
    }
    /*
     *  关闭加载对话框
     */
    ((BaseActivity) activity).showLoading(false);
    /*
     * 显示结果提示界面
     */
    ((BaseActivity) activity).showFragment(new ResultFragment(RegisterFragment.getPhoneNumber(fragment)));
    Toast.makeText(activity, StringResources.toast_reset_password_success, Toast.LENGTH_LONG).show();
  }
}
