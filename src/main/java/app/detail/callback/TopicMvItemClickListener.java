/*
 * Switches playback to the clicked entry of the MV list. It first reports how far the current
 * video was watched, using the player's position and duration, then clears the old row's
 * highlight, points the activity's current index and video fields at the clicked entry and starts
 * playing its url. Titles, the row's selected look and the watch history are then updated from
 * that same list entry. Everything depends on a player existing; with no player the click does
 * nothing.
 */
package app.detail.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.HttpManager;
import app.util.WatchHistoryRecorder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.TopicMVActivity;

/**
 * 主题MV列表项点击监听器
 */
public class TopicMvItemClickListener implements View.OnClickListener {
    private final TopicMVActivity.VideoListAdapter adapter;
    /**
     * Index into the activity's video list, fixed when the listener is created, so the list must
     * still hold that entry when the click arrives.
     */
    private final int position;
    private final RecyclerView.ViewHolder holder;

    public TopicMvItemClickListener(TopicMVActivity.VideoListAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // 上报上一个视频的播放记录
        if (TopicMVActivity.getPlayer(adapter.activity) != null) {
            // Duration and position are sent as decimal strings, in whatever units the player
            // reports.
            long totaltime = TopicMVActivity.getPlayer(adapter.activity).getDuration();
            long watchtime = TopicMVActivity.getPlayer(adapter.activity).getCurrentPosition();
            // The report uses the id, topic, title, position and name still held for the old
            // video, so it must run before the setters below overwrite them.
            HttpManager.getInstance().reportVideoPlay(adapter.activity,
                    TopicMVActivity.getVideoId(adapter.activity), watchtime + "",
                    totaltime + "", TopicMVActivity.getTopicId(adapter.activity),
                    TopicMVActivity.getPageTitle(adapter.activity), TopicMVActivity.getVideoPos(adapter.activity),
                    TopicMVActivity.getVideoName(adapter.activity));
            // resetItem receives the old index, which is read here before setCurrentIndex replaces
            // it.
            adapter.activity.resetItem(TopicMVActivity.getCurrentIndex(adapter.activity));
            // 设置新视频索引
            TopicMVActivity.setCurrentIndex(adapter.activity, position);
            // 设置视频信息
            TopicMVActivity.setVideoUrl(adapter.activity, TopicMVActivity.getVideoList(adapter.activity).get(position).v_url);
            // The id, name and pos are copied from the clicked entry, so the next click's report
            // describes this video.
            TopicMVActivity.setVideoId(adapter.activity, TopicMVActivity.getVideoList(adapter.activity).get(position).v_id);
            TopicMVActivity.setVideoName(adapter.activity, TopicMVActivity.getVideoList(adapter.activity).get(position).v_name);
            TopicMVActivity.setVideoPos(adapter.activity, TopicMVActivity.getVideoList(adapter.activity).get(position).v_pos);
            adapter.activity.playUrl(TopicMVActivity.getVideoUrl(adapter.activity));
            // 更新标题显示
            TopicMVActivity.setVideoName(adapter.activity, TopicMVActivity.getVideoList(adapter.activity).get(TopicMVActivity.getCurrentIndex(adapter.activity)).v_name);
            TopicMVActivity.getTitleView(adapter.activity).setText(TopicMVActivity.getVideoName(adapter.activity));
            TopicMVActivity.getPlayerTitleView(adapter.activity).setText(TopicMVActivity.getVideoName(adapter.activity));
            // 更新选中状态
            ((TopicMVActivity.VideoListAdapter.VideoViewHolder) holder).tv_title.setTag(TopicMVActivity.getCurrentIndex(adapter.activity));
            ((TopicMVActivity.VideoListAdapter.VideoViewHolder) holder).tv_title.setTextColor(adapter.activity.getResources().getColor(R.color.theme_title_red));
            ((TopicMVActivity.VideoListAdapter.VideoViewHolder) holder).selectedIndicator.setVisibility(View.VISIBLE);
            // 记录观看历史
            WatchHistoryRecorder.addRecord(
                    TopicMVActivity.getVideoList(adapter.activity).get(TopicMVActivity.getCurrentIndex(adapter.activity)).v_id,
                    TopicMVActivity.getVideoList(adapter.activity).get(TopicMVActivity.getCurrentIndex(adapter.activity)).v_url,
                    TopicMVActivity.getVideoList(adapter.activity).get(TopicMVActivity.getCurrentIndex(adapter.activity)).v_name,
                    TopicMVActivity.getVideoList(adapter.activity).get(TopicMVActivity.getCurrentIndex(adapter.activity)).v_type);
        }
    }
}
