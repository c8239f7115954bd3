/*
 * Starts playback or the pay flow for one video, passing its id, URL, name, pos and type. The
 * position is fixed when the listener is created. The activity's video list is read only at click
 * time, so the position must be valid for the list then.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.TopicHorizontalActivity;

public class TopicHorizontalItemClickListener implements View.OnClickListener {
    private final TopicHorizontalActivity.VideoAdapter adapter;
    private final int position;

    public TopicHorizontalItemClickListener(TopicHorizontalActivity.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
                    adapter.activity.playVideoOrPay(
                            TopicHorizontalActivity.getVideoList(adapter.activity).get(position).v_id,
                            TopicHorizontalActivity.getVideoList(adapter.activity).get(position).v_url,
                            TopicHorizontalActivity.getVideoList(adapter.activity).get(position).v_name,
                            TopicHorizontalActivity.getVideoList(adapter.activity).get(position).v_pos,
                            TopicHorizontalActivity.getVideoList(adapter.activity).get(position).v_type
                    );
    }
}
