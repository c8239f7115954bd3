/*
 * Posted to the UI thread when creating a pay order fails; switches the owning callback's fragment
 * to its empty state.
 */
package app.account.ui;

import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

public class PayFailedTask implements Runnable {
  public final PayOrderCallback owner;

  public PayFailedTask(PayOrderCallback callback) {
    owner = callback;
  }

  @Override
  public void run() {
    PayQrCodeFragment.triggerShowEmpty(owner.fragment);
  }
}
