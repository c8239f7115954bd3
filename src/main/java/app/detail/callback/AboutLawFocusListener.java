/*
 * Swaps the about screen's iv_law image as focus moves on the watched view: the blue law drawable
 * while it holds focus, the white one once focus leaves. Each change decodes a fresh bitmap
 * through BitmapUtil.
 */
package app.detail.callback;

import android.view.View;

import app.util.BitmapUtil;
import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.AboutActivity;

public class AboutLawFocusListener implements View.OnFocusChangeListener {
  public final AboutActivity aboutActivity;

  public AboutLawFocusListener(AboutActivity aboutActivity) {
    this.aboutActivity = aboutActivity;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      aboutActivity.iv_law.setImageBitmap(BitmapUtil.readBitMap(aboutActivity, R.drawable.law_blue));
    } else {
      aboutActivity.iv_law.setImageBitmap(
          BitmapUtil.readBitMap(aboutActivity, R.drawable.law_white));
    }
  }
}
