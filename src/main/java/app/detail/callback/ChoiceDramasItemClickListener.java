/*
 * Handles a click on one row of the drama chooser, at the position fixed when the listener was
 * built. The activity's isFromBundle flag picks the list that feeds the player: the data list when
 * true, otherwise the course list filled by the course-list response. If AppUtil.checkPlayQuota
 * allows playback, VideoPlayActivity starts with the whole list in a bundle and the clicked item's
 * id, name, URL and type as extras. Otherwise a pay analytics event is logged and MyEduPayActivity
 * opens.
 */
package app.detail.callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.AppUtil;
import com.priterel.edu.three.activity.ChoiceDramasActivity;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;
import com.umeng.analytics.MobclickAgent;

public class ChoiceDramasItemClickListener implements View.OnClickListener {
  public final ChoiceDramasActivity.DramaAdapter adapter;
  public final int position;

  public ChoiceDramasItemClickListener(ChoiceDramasActivity.DramaAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View v) {
    // Both branches do the same work and differ only in the source list and the bundle key:
    // "dramslist" here, "recdramslist" below.
    if (ChoiceDramasActivity.isFromBundle(adapter.choiceDramasActivity)) {
      if (AppUtil.checkPlayQuota()) {
        Intent intent = new Intent();
        intent.setClass(adapter.choiceDramasActivity, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dramslist", ChoiceDramasActivity.getDatalist(adapter.choiceDramasActivity));
        intent.putExtra("bundle", bundle);
        // position must still be a valid index into the chosen list when the click happens; if the
        // list has shrunk since the row was bound, get(position) throws IndexOutOfBoundsException.
        intent.putExtra("playindex", position);
        intent.putExtra("vid", ChoiceDramasActivity.getDatalist(adapter.choiceDramasActivity).get(position).v_id);
        intent.putExtra("title", ChoiceDramasActivity.getDatalist(adapter.choiceDramasActivity).get(position).v_name);
        intent.putExtra("playpath", ChoiceDramasActivity.getDatalist(adapter.choiceDramasActivity).get(position).v_url);
        intent.putExtra("v_type", ChoiceDramasActivity.getDatalist(adapter.choiceDramasActivity).get(position).v_type);
        adapter.choiceDramasActivity.startActivity(intent);
      } else {
        // When the quota check fails, no video data is passed; the event is recorded before the
        // pay screen starts.
        MobclickAgent.onEvent(adapter.choiceDramasActivity, "BTN_PAY_ACTIVITY");
        Intent intent = new Intent();
        intent.setClass(adapter.choiceDramasActivity, MyEduPayActivity.class);
        adapter.choiceDramasActivity.startActivity(intent);
      }
    } else {
      if (AppUtil.checkPlayQuota()) {
        Intent intent = new Intent();
        intent.setClass(adapter.choiceDramasActivity, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        // The course list set by the course-list callback goes into the bundle, so a null list
        // here means the response has not yet arrived.
        bundle.putSerializable("recdramslist", ChoiceDramasActivity.getCourselist(adapter.choiceDramasActivity));
        intent.putExtra("bundle", bundle);
        intent.putExtra("playindex", position);
        intent.putExtra("vid", ChoiceDramasActivity.getCourselist(adapter.choiceDramasActivity).get(position).v_id);
        intent.putExtra("title", ChoiceDramasActivity.getCourselist(adapter.choiceDramasActivity).get(position).v_name);
        intent.putExtra("playpath", ChoiceDramasActivity.getCourselist(adapter.choiceDramasActivity).get(position).v_url);
        intent.putExtra("v_type", ChoiceDramasActivity.getCourselist(adapter.choiceDramasActivity).get(position).v_type);
        adapter.choiceDramasActivity.startActivity(intent);
      } else {
        MobclickAgent.onEvent(adapter.choiceDramasActivity, "BTN_PAY_ACTIVITY");
        Intent intent = new Intent();
        intent.setClass(adapter.choiceDramasActivity, MyEduPayActivity.class);
        adapter.choiceDramasActivity.startActivity(intent);
      }
    }
  }
}
