/*
 * On click, opens WebActivity from the about screen with the privacy page address as the only
 * extra, under the "url" key. It does not finish the about screen.
 */
package app.detail.callback;

import android.content.Intent;
import android.view.View;

import com.priterel.edu.three.activity.AboutActivity;
import com.priterel.edu.three.activity.WebActivity;

public class AboutPrivacyClickListener implements View.OnClickListener {
  public final AboutActivity aboutActivity;

  public AboutPrivacyClickListener(AboutActivity aboutActivity) {
    this.aboutActivity = aboutActivity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(aboutActivity, WebActivity.class);
    intent.putExtra("url", " http://www.company.example/privacy.html");
    aboutActivity.startActivity(intent);
  }
}
