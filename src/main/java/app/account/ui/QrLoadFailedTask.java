/*
 * Runs on the UI thread after the channel list failed to load: shows a short load-failed toast,
 * switches the fragment to its empty state and hides its loading dialog.
 */
package app.account.ui;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import app.res.StringResources;
import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

public class QrLoadFailedTask implements Runnable {
  private static final String TAG = "PayQrCodeFragment";

  public final QrListCallback callback;

  public QrLoadFailedTask(QrListCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    FragmentActivity activity = callback.fragment.getActivity();
    // The activity is checked again because the fragment can detach between posting and running.
    if (activity == null) {
      Log.i(TAG, "loadData(), onFailure(), runOnUiThread(), getActivity() is null.");
      return;
    }
    Toast.makeText(activity, StringResources.toast_load_failed, Toast.LENGTH_SHORT).show();
    PayQrCodeFragment.triggerShowEmpty(callback.fragment);
    callback.fragment.showLoadingDialog(false);
  }
}
