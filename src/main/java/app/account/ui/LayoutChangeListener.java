/*
 * Refreshes the tab tip at index 0 each time the observed view tree finishes a layout pass, for as
 * long as the listener stays registered.
 */
package app.account.ui;

import android.view.ViewTreeObserver;

import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final PayQrCodeFragment fragment;

  public LayoutChangeListener(PayQrCodeFragment f) {
    fragment = f;
  }

  @Override
  public void onGlobalLayout() {
    PayQrCodeFragment.updateTabTipAt(fragment, 0);
  }
}
