/*
 * Reacts to the result of the login helper's sign-in for the main tab screen. Success marks the
 * application-wide pay check as done. Failure only logs the error code at info level under the
 * activity's tag. Status changes are ignored.
 */
package app.detail.callback;

import android.util.Log;

import account.config.FunLoginHelper.FunLoginCallback;
import com.obrilor.sdk.api.GameAccount;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.activity.TabMainActivity;

public class TabFunLoginListener implements FunLoginCallback {
  public final TabMainActivity tabMainActivity;

  public TabFunLoginListener(TabMainActivity tabMainActivity) {
    this.tabMainActivity = tabMainActivity;
  }

  @Override public void onSuccess(GameAccount gameAccount) {
    MyApplication.getInstance().setPayChecked(true);
  }

  @Override public void onStatusChanged(int statusCode) {

  }

  @Override public void onFailure(int errdCode, String errdMsg) {
    Log.i(TabMainActivity.getTag(tabMainActivity), "funLogin(), onFailure, errdCode = " + errdCode);
  }
}
