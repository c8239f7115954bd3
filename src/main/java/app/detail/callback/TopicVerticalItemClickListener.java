/*
 * Opens the video at a fixed list position when its row is clicked, passing that entry's id, url,
 * name, pos and type to the activity's openVideo. The position is captured when the listener is
 * built and indexes the activity's data list at click time, which must still hold that entry.
 */
package app.detail.callback;

import android.view.View;

import com.priterel.edu.three.activity.TopicVerticalActivity;

/**
 * 主题竖版列表项点击监听器
 */
public class TopicVerticalItemClickListener implements View.OnClickListener {
    private final TopicVerticalActivity.VideoListAdapter adapter;
    private final int position;

    public TopicVerticalItemClickListener(TopicVerticalActivity.VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openVideo(TopicVerticalActivity.getDataList(adapter.activity).get(position).v_id, TopicVerticalActivity.getDataList(adapter.activity).get(position).v_url, TopicVerticalActivity.getDataList(adapter.activity).get(position).v_name, TopicVerticalActivity.getDataList(adapter.activity).get(position).v_pos, TopicVerticalActivity.getDataList(adapter.activity).get(position).v_type);
    }
}
