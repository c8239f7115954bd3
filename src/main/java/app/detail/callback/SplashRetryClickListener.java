package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.SplashActivity;

public class SplashRetryClickListener implements View.OnClickListener {
  public final SplashActivity splashActivity;

  public SplashRetryClickListener(SplashActivity splashActivity) {
    this.splashActivity = splashActivity;
  }

  /**
   * The retry button delegates to openMyEduPay on the splash activity.
   */
  @Override public void onClick(View v) {
    splashActivity.openMyEduPay();
  }
}
