/*
 * Opens the player for the clicked search result, at the position fixed when the row was bound. If
 * AppUtil.checkPlayQuota allows it, VideoPlayActivity starts with the item's id, name, URL and
 * type, read from the activity's data list. Otherwise an analytics event is logged and
 * MyEduPayActivity opens instead. Only the single item is passed, never the list.
 */
package app.detail.callback;

import android.content.Intent;
import android.view.View;

import app.util.AppUtil;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.SearchActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;
import com.umeng.analytics.MobclickAgent;

public class SearchResultClickListener implements View.OnClickListener {
  public final SearchActivity.ResultAdapter adapter;
  public final int position;

  public SearchResultClickListener(SearchActivity.ResultAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View v) {

    String v_type = SearchActivity.getDatalist(this.adapter.searchActivity).get(position).v_type;
    // The list is read before the quota check, so an out-of-range position throws even when the
    // pay screen would have opened.
    if (AppUtil.checkPlayQuota()) {
      Intent intent = new Intent();
      intent.setClass(this.adapter.searchActivity, VideoPlayActivity.class);
      intent.putExtra("vid", SearchActivity.getDatalist(this.adapter.searchActivity).get(position).v_id);
      intent.putExtra("title", SearchActivity.getDatalist(this.adapter.searchActivity).get(position).v_name);
      intent.putExtra("playpath", SearchActivity.getDatalist(this.adapter.searchActivity).get(position).v_url);
      intent.putExtra("v_type", SearchActivity.getDatalist(this.adapter.searchActivity).get(position).v_type);
      this.adapter.searchActivity.startActivity(intent);
    } else {
      MobclickAgent.onEvent(this.adapter.searchActivity, "BTN_PAY_ACTIVITY");
      Intent intent = new Intent();
      intent.setClass(this.adapter.searchActivity, MyEduPayActivity.class);
      this.adapter.searchActivity.startActivity(intent);
    }
  }
}
