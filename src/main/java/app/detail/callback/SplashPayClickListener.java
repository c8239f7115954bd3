package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.SplashActivity;

/**
 * Holds the splash activity so that any click, whichever view it lands on, reaches openMyEduPay;
 * nothing else is done here.
 */
public class SplashPayClickListener implements View.OnClickListener {
  public final SplashActivity splashActivity;

  public SplashPayClickListener(SplashActivity splashActivity) {
    this.splashActivity = splashActivity;
  }

  /**
   * A click on the splash animation delegates to openMyEduPay on the splash activity.
   */
  @Override public void onClick(View v) {
    splashActivity.openMyEduPay();
  }
}
