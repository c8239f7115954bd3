package app.account.ui;

import client.lib.app.account.ResultCallback;
import com.obrilor.sdk.internal.api.model.SimpleResponse;
import com.obrilor.sdk.internal.ui.RegisterFragment;

/**
 * Forwards the password reset result to the fragment's bound success and failure handlers.
 */
public class ResetPasswordCallback implements ResultCallback {
  public final RegisterFragment fragment;

  public ResetPasswordCallback(RegisterFragment f) {
    this.fragment = f;
  }

  public void onFindPwdSuccess(SimpleResponse response) {
    RegisterFragment.callOnBoundSuccess(fragment);
  }

  @Override
  public void onFailure(int errCode, String msg) {
    // errCode and msg are passed on as received.
    RegisterFragment.callOnBoundFailed(fragment, errCode, msg);
  }

  @Override
  public void onSuccess(Object o) {
    onFindPwdSuccess((SimpleResponse) o);
  }
}
