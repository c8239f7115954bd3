package app.detail.callback;

import app.course.PrivacyDialog;
import com.priterel.edu.three.activity.SplashActivity;

/**
 * Holds the splash activity so the privacy dialog's result can reach its static callInitPlayer. No
 * state is kept beyond that reference, and the choice itself is not stored.
 */
public class SplashPrivacyChoiceListener implements PrivacyDialog.ChoiceListener {
  public final SplashActivity splashActivity;

  public SplashPrivacyChoiceListener(SplashActivity splashActivity) {
    this.splashActivity = splashActivity;
  }

  @Override public void onChoice(int choice) {
    // Only choice 1 goes on to player initialisation. Any other value does nothing here.
    if (choice == 1) {
      SplashActivity.callInitPlayer(splashActivity);
    }
  }

}
