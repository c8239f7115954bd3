/*
 * Drives the topic video screen from messages on its looper. Codes 1 and 2 show and hide the
 * playback controls, and SpeedTimer.MSG_SPEED puts a speed text in the message view. Code 5 shows
 * the controls while the user seeks and schedules code 6, which performs the seek two seconds
 * later. Code 1000 loads the topic image and starts the first video once the list has arrived.
 * Codes 5 and 6 work as a pair: each 5 removes any pending 6 before posting a new one, so a run of
 * seek steps ends in one seek.
 */
package app.detail.callback;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.TopicMVActivity;

import app.util.NetworkUtil;
import app.util.SpeedTimer;
import app.util.WatchHistoryRecorder;

public class TopicMVHandler extends Handler {
    private final TopicMVActivity activity;

    public TopicMVHandler(TopicMVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.getSeekBar(activity).setVisibility(View.VISIBLE);
                activity.getControlPanel(activity).setVisibility(View.VISIBLE);
                activity.getTimeView(activity).setVisibility(View.VISIBLE);
                activity.getControlBackground(activity).setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.getSeekBar(activity).setVisibility(View.GONE);
                activity.getControlPanel(activity).setVisibility(View.GONE);
                activity.getTimeView(activity).setVisibility(View.GONE);
                activity.getControlBackground(activity).setVisibility(View.GONE);
                break;
            case 5:
                activity.getSeekBar(activity).setVisibility(View.VISIBLE);
                activity.getControlBackground(activity).setVisibility(View.VISIBLE);
                activity.getControlPanel(activity).setVisibility(View.VISIBLE);
                activity.getTimeView(activity).setVisibility(View.VISIBLE);
                if (activity.getPlayer(activity) != null) {
                    // Removing the pending 6 restarts the two-second wait on each step, so only
                    // the last target is sought. Example: steps at 0 s and 1.5 s lead to one seek
                    // at 3.5 s.
                    activity.getHandler(activity).removeMessages(6);
                    // The duration and the seek target are both cast to int before they are
                    // compared and formatted.
                    int maxTime = (int) activity.getPlayer(activity).getDuration();
                    // The time text updates only while the target is below the duration; a target
                    // at or past the end leaves the previous text.
                    if ((int) activity.getSeekTarget(activity) < maxTime) {
                        activity.getTimeView(activity).setText(activity.formatTime(activity, (int) activity.getSeekTarget(activity)) + "/" + activity.formatTime(activity, maxTime));
                    }
                    // A zero duration leaves the seek bar's range and progress unchanged.
                    if (maxTime != 0) {
                        activity.getSeekBar(activity).setMax(maxTime);
                        activity.getSeekBar(activity).setProgress((int) activity.getSeekTarget(activity));
                    }
                    activity.getHandler(activity).sendEmptyMessageDelayed(6, 2000);
                }
                break;
            case 6:
                // No seek happens if the player is null when the delayed message arrives.
                if (activity.getPlayer(activity) != null) {
                    activity.getPlayer(activity).seekTo(activity.getSeekTarget(activity));
                }
                break;

            case 1000:
                // The image is loaded only for a non-null, valid URL. The request skips the memory
                // cache, keeps the source on disk and shows colorPrimary on error.
                if(activity.getTopicImageUrl(activity) != null && URLUtil.isValidUrl(activity.getTopicImageUrl(activity))) {
                    DrawableTypeRequest<String> imageRequest = Glide.with(activity).load(activity.getTopicImageUrl(activity));
                    imageRequest.skipMemoryCache(true);
                    imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    imageRequest.error(R.color.colorPrimary);
                    imageRequest.into(activity.getTopicImageView(activity));
                }
                // For a null or empty list nothing below runs, so no video is played, focused or
                // recorded.
                if(activity.getVideoList(activity)!=null && activity.getVideoList(activity).size()>0)
                {
                    activity.setVideoUrl(activity, activity.getVideoList(activity).get(0).v_url);
                    activity.setCurrentIndex(activity, 0);
                    // Without a player, only the URL and index are set: nothing plays, the id,
                    // pos, name and titles stay unset, and focus and history still happen.
                    if (activity.getPlayer(activity) != null) {
                        activity.setVideoId(activity, activity.getVideoList(activity).get(0).v_id);
                        activity.setVideoPos(activity, activity.getVideoList(activity).get(0).v_pos);
                        // When the access type is ACCESS_TYPE_ERROR only a toast is shown. The
                        // name and titles are still set below.
                        if(NetworkUtil.getAccessType(activity).equals("ACCESS_TYPE_ERROR")){
                            //不能联网,提醒用户
                            Toast.makeText(activity, "网络差，请检查网络", Toast.LENGTH_SHORT).show();
                        }else{
                            activity.playUrl(activity.getVideoUrl(activity));
                        }
                        activity.setVideoName(activity, activity.getVideoList(activity).get(0).v_name);
                        activity.getTitleView(activity).setText(activity.getVideoName(activity));
                        activity.getPlayerTitleView(activity).setText(activity.getVideoName(activity));
                    }
                    activity.requestItemFocus(0);
                    activity.highlightItem(activity.getCurrentIndex(activity));
                    // The current index was set to 0 above, so this records the first video.
                    WatchHistoryRecorder.addRecord(activity.getVideoList(activity).get(activity.getCurrentIndex(activity)).v_id, activity.getVideoList(activity).get(activity.getCurrentIndex(activity)).v_url, activity.getVideoList(activity).get(activity.getCurrentIndex(activity)).v_name, activity.getVideoList(activity).get(activity.getCurrentIndex(activity)).v_type);
                }
                break;
            case SpeedTimer.MSG_SPEED:
                // The speed text arrives in the message's obj and is cast to String.
                String speedText = (String) msg.obj;
                activity.getMessageView(activity).setText(speedText);
                break;
        }
    }
}
