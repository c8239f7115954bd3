/*
 * Passes a registration result to the register fragment and reports it. Success calls the
 * fragment's success path and reports a login success with the phone number; failure hands over
 * the code and message and reports the code.
 */
package app.account.ui;

import client.lib.app.account.ResultCallback;
import account.util.ReportHelper;
import com.obrilor.sdk.internal.api.model.SimpleResponse;
import com.obrilor.sdk.internal.ui.RegisterFragment;

public class RegisterCallback implements ResultCallback {
  public final RegisterFragment fragment;

  public RegisterCallback(RegisterFragment f) {
    this.fragment = f;
  }

  public void onRegisterSuccess(SimpleResponse response) {
    RegisterFragment.callOnRegisterSuccess(fragment);
    ReportHelper.reportLoginSuccess(fragment.getActivity(), RegisterFragment.getPhoneNumber(fragment));
  }

  @Override
  public void onFailure(int errCode, String msg) {
    RegisterFragment.callOnRegisterFailed(fragment, errCode, msg);
    ReportHelper.reportLoginResult(fragment.getActivity(), RegisterFragment.getPhoneNumber(fragment), errCode);
  }

  @Override
  public void onSuccess(Object o) {
    // The result must be a SimpleResponse; its contents are not read.
    onRegisterSuccess((SimpleResponse) o);
  }
}
