/*
 * On click, records a "more" tab analytics event and then opens MenuActivity over the main tab
 * screen, which stays on the back stack.
 */
package app.detail.callback;

import android.content.Intent;
import android.view.View;

import com.priterel.edu.three.activity.MenuActivity;
import com.priterel.edu.three.activity.TabMainActivity;
import com.umeng.analytics.MobclickAgent;

public class TabMoreClickListener implements View.OnClickListener {
  public final TabMainActivity tabMainActivity;

  public TabMoreClickListener(TabMainActivity tabMainActivity) {
    this.tabMainActivity = tabMainActivity;
  }

  @Override public void onClick(View v) {
    MobclickAgent.onEvent(tabMainActivity, "TAB_MORE");
    tabMainActivity.startActivity(new Intent(tabMainActivity, MenuActivity.class));
  }
}
