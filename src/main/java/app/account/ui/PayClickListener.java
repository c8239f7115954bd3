/*
 * Forwards a click to the fragment's create-pay-order trigger; the clicked view is not inspected,
 * so any view using this listener starts the same order request.
 */
package app.account.ui;

import android.view.View;

import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

public class PayClickListener implements View.OnClickListener {
  public final PayQrCodeFragment fragment;

  public PayClickListener(PayQrCodeFragment f) {
    fragment = f;
  }

  @Override
  public void onClick(View v) {
    PayQrCodeFragment.triggerCreatePayOrder(fragment);
  }

}
