/*
 * Routes the main screen's account button. A user id of "0" counts as signed out: a login event is
 * recorded and the login screen opens. Any other id opens the personal center with the cached
 * name, avatar URL and deadline as extras.
 */
package app.detail.callback;

import android.content.Intent;
import android.view.View;

import com.priterel.edu.three.activity.EduCenterActivity;
import com.priterel.edu.three.activity.EduLoginActivity;
import com.priterel.edu.three.activity.TabMainActivity;
import com.umeng.analytics.MobclickAgent;

public class TabLoginClickListener implements View.OnClickListener {
  public final TabMainActivity tabMainActivity;

  public TabLoginClickListener(TabMainActivity tabMainActivity) {
    this.tabMainActivity = tabMainActivity;
  }

  @Override public void onClick(View v) {
    // The stored id is the receiver of equals, so a null user id throws NullPointerException
    // rather than counting as signed out.
    if (TabMainActivity.getUserid(tabMainActivity).equals("0")) {
      MobclickAgent.onEvent(tabMainActivity.getApplicationContext(), "BTN_LOGIN");
      // 登录页面
      tabMainActivity.startActivity(new Intent(tabMainActivity, EduLoginActivity.class));
    } else {
      // 进入个人中心
      Intent intent = new Intent(tabMainActivity, EduCenterActivity.class);
      intent.putExtra("username", TabMainActivity.getUsername(tabMainActivity));
      intent.putExtra("usericon", TabMainActivity.getAvatarUrl(tabMainActivity));
      intent.putExtra("deadline", TabMainActivity.getDeadline(tabMainActivity));
      tabMainActivity.startActivity(intent);
    }
  }
}
