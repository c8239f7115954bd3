/*
 * On click, records a search tab analytics event and then opens SearchActivity over the main tab
 * screen, which stays on the back stack.
 */
package app.detail.callback;

import android.content.Intent;
import android.view.View;

import com.priterel.edu.three.activity.SearchActivity;
import com.priterel.edu.three.activity.TabMainActivity;
import com.umeng.analytics.MobclickAgent;

public class TabSearchClickListener implements View.OnClickListener {
  public final TabMainActivity tabMainActivity;

  public TabSearchClickListener(TabMainActivity tabMainActivity) {
    this.tabMainActivity = tabMainActivity;
  }

  @Override public void onClick(View v) {
    MobclickAgent.onEvent(tabMainActivity, "TAB_SEARCH");
    tabMainActivity.startActivity(new Intent(tabMainActivity, SearchActivity.class));
  }
}
