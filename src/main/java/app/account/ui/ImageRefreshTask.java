/*
 * Posted to the UI thread once a pay order is loaded; redraws the fragment's channel tabs from its
 * order items, selecting the position the callback was created with.
 */
package app.account.ui;

import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

public class ImageRefreshTask implements Runnable {
  public final PayOrderCallback owner;

  public ImageRefreshTask(PayOrderCallback callback) {
    owner = callback;
  }

  @Override
  public void run() {
    PayQrCodeFragment fragment = owner.fragment;
    PayQrCodeFragment.showTabsAt(fragment, PayQrCodeFragment.getOrderItems(fragment), owner.position);
  }
}
