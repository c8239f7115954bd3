/*
 * Wraps a PayQrCodeFragment so that refreshing its tab indicator can be handed over as a Runnable
 * and run later.
 */
package app.account.ui;

import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

/**
 * Only refreshes the fragment's tab indicator.
 */
public class IndicatorRefreshTask implements Runnable {
  public final PayQrCodeFragment fragment;

  public IndicatorRefreshTask(PayQrCodeFragment f) {
    fragment = f;
  }

  @Override
  public void run() {
    PayQrCodeFragment.getTabIndicator(fragment).refresh();
  }
}
