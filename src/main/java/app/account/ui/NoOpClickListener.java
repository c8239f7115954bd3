/*
 * Ignores every click, and the stored fragment is never read here; a view given this listener
 * still consumes taps, since setting a click listener makes it clickable.
 */
package app.account.ui;

import android.view.View;

import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

public class NoOpClickListener implements View.OnClickListener {
  public final PayQrCodeFragment fragment;

  public NoOpClickListener(PayQrCodeFragment f) {
    fragment = f;
  }

  @Override
  public void onClick(View v) {
    /*
     * DO NOTHING
     */
  }

}
