/*
 * Adapts the untyped result of a phone binding request to RegisterFragment's static bound hooks.
 */
package app.account.ui;

import client.lib.app.account.ResultCallback;
import com.obrilor.sdk.internal.api.model.SimpleResponse;
import com.obrilor.sdk.internal.ui.RegisterFragment;

/**
 * Forwards the phone binding result to the fragment's bound success and failure handlers.
 */
public class BindPhoneCallback implements ResultCallback {
  public final RegisterFragment fragment;

  public BindPhoneCallback(RegisterFragment f) {
    this.fragment = f;
  }

  /**
   * The response is dropped here; the fragment is only told that binding succeeded.
   */
  public void onBoundSuccess(SimpleResponse response) {
    RegisterFragment.callOnBoundSuccess(fragment);
  }

  @Override
  public void onFailure(int errCode, String msg) {
    // errCode and msg are passed on as received.
    RegisterFragment.callOnBoundFailed(fragment, errCode, msg);
  }

  @Override
  public void onSuccess(Object o) {
    // The cast throws ClassCastException if the result is not a SimpleResponse, before the
    // fragment is told anything.
    onBoundSuccess((SimpleResponse) o);
  }
}
