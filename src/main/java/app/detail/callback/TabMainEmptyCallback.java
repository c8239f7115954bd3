/*
 * Implements the login helper's listener interface without adding any methods, keeping only a
 * reference to the main tab activity.
 */
package app.detail.callback;

import account.config.FunLoginHelper.FunLoginListener;
import com.priterel.edu.three.activity.TabMainActivity;

public class TabMainEmptyCallback implements FunLoginListener {
  public final TabMainActivity tabMainActivity;

  public TabMainEmptyCallback(TabMainActivity tabMainActivity) {
    this.tabMainActivity = tabMainActivity;
  }
}
