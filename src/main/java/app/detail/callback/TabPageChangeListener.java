package app.detail.callback;

import android.support.v4.view.ViewPager;

import app.grade.listener.KeyDownHandler;
import com.priterel.edu.three.activity.TabMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Stores the latest pixel offset as the current index. When position 0 arrives in onPageSelected,
 * it sets up the grade-three tab.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  public final TabMainActivity tabMainActivity;

  public TabPageChangeListener(TabMainActivity tabMainActivity) {
    this.tabMainActivity = tabMainActivity;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (positionOffset != 0.0f && TabMainActivity.getCurrentIndex(tabMainActivity) < positionOffsetPixels) {
      TabMainActivity.getCurrentIndex(tabMainActivity);
    }

    // The current index is overwritten with the raw pixel offset on every call.
    TabMainActivity.setCurrentIndex(tabMainActivity, positionOffsetPixels);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  @Override public void onPageSelected(int position) {
    // Position 0 shows grade three: tab state 1, a tab offset of 195 or 130, and the grade-three
    // fragment becomes the key handler.
    if (position == 0) {
      MobclickAgent.onEvent(tabMainActivity, "TAB_03");
      TabMainActivity.setTabState(tabMainActivity, 1);
      // larger tab offset on screens taller than 720px
      if (TabMainActivity.getScreenHeight(tabMainActivity) > 720) {
        TabMainActivity.getTabStrip(tabMainActivity).smoothScrollToPosition(195);
      } else {
        TabMainActivity.getTabStrip(tabMainActivity).smoothScrollToPosition(130);
      }

      tabMainActivity.updateTabIcon(3);
      TabMainActivity.setKeyHandler(tabMainActivity, TabMainActivity.getGradeThreeFragment(tabMainActivity));
    } else {
      // any tab state but 1 makes Back return to grade three (TabMainActivity.exit)
      TabMainActivity.setTabState(tabMainActivity, position + 3);
      TabMainActivity.setKeyHandler(tabMainActivity, (KeyDownHandler) tabMainActivity.fragmentList.get(position));
    }
  }
}
