/*
 * Handles the cancel button of the exit confirmation: closes the dialog, finishes the hosting
 * activity if it is attached, resets the pay index to 0 and stops status polling.
 */
package app.account.ui;

import android.view.View;

import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

public class CancelClickListener implements View.OnClickListener {
  public final PayQrCodeFragment fragment;
  public final ExitConfirmDialog dialog;

  public CancelClickListener(PayQrCodeFragment f, ExitConfirmDialog cb) {
    fragment = f;
    dialog = cb;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (fragment.getActivity() != null) {
      fragment.getActivity().finish();
    }
    // These two calls run even when the fragment is detached, so polling stops either way.
    fragment.notifyPayIndex(0);
    fragment.stopPolling();
  }
}
