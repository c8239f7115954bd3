package app.detail.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.activity.VideoPlayActivity;

import app.util.SpeedTimer;

/**
 * Carries out the video screen's UI work on the handler's thread, chosen by message code. It shows
 * or hides the controls, runs a self-repeating 500 ms progress tick, and seeks in two steps by
 * previewing the target and then seeking 1.5 s later. It also shows buffering speed text,
 * refreshes the playlist and restarts the player. The tick and the seek both apply a limit: when
 * the application's free flag is not "0", going past getDuration() seconds pauses playback and
 * shows the activity's dialog instead.
 */
public class VideoPlayHandler extends Handler {
    public final VideoPlayActivity activity;

    public VideoPlayHandler(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // show control panel
                VideoPlayActivity.getControlPanel(activity).setVisibility(View.VISIBLE);
                VideoPlayActivity.getPlayPauseIcon(activity).setVisibility(View.VISIBLE);
                VideoPlayActivity.getTimeText(activity).setVisibility(View.VISIBLE);
                // The playlist is hidden whenever this message shows the controls.
                VideoPlayActivity.getPlaylistView(activity).setVisibility(View.GONE);
                break;
            case 2: // hide control panel
                VideoPlayActivity.getControlPanel(activity).setVisibility(View.GONE);
                VideoPlayActivity.getPlaylistView(activity).setVisibility(View.GONE);
                VideoPlayActivity.getPlayPauseIcon(activity).setVisibility(View.GONE);
                VideoPlayActivity.getTimeText(activity).setVisibility(View.GONE);
                break;
            case 3: // refresh time text and progress
                // Returning here does not re-post 3, so the tick loop stops until another 3 is
                // sent.
                if (VideoPlayActivity.getPlayer(activity) == null) {
                    return;
                }
                int currentPosition = (int) VideoPlayActivity.getPlayer(activity).getCurrentPosition();
                int duration = (int) VideoPlayActivity.getPlayer(activity).getDuration();
                // getDuration() is in seconds and the player is in milliseconds. For example, "60"
                // gives 60000, so at 60001 ms with free not "0" playback is paused and the dialog
                // shown. The tick then stops, because 3 is not re-posted on that path. A
                // non-numeric duration makes parseInt throw.
                if (currentPosition > Integer.parseInt(MyApplication.getInstance().getDuration()) * 1000 && !
                        MyApplication.getInstance().free.equals("0")) {
                    if (!MyApplication.getInstance().free.equals("0")) {
                        VideoPlayActivity.setPlayPauseState(activity, true);
                        activity.showDialog();
                        break;
                    }
                }
                VideoPlayActivity.getTimeText(activity).setText(VideoPlayActivity.formatActivityTime(activity, currentPosition) + "/" + VideoPlayActivity.formatActivityTime(activity, duration));
                // A duration of 0 skips both the seek bar update and the re-post, which ends the
                // tick loop.
                if (duration != 0) {
                    VideoPlayActivity.getProgressSeekBar(activity).setMax(duration);
                    VideoPlayActivity.getProgressSeekBar(activity).setProgress(currentPosition);
                    VideoPlayActivity.getHandler(activity).sendEmptyMessageDelayed(3, 500);
                }
                break;
            case 5: // refresh progress at the seek target
                // Dropping any pending 6 and posting a fresh one 1.5 s later means that only the
                // last target of quick repeated seeks is acted on.
                VideoPlayActivity.getHandler(activity).removeMessages(6);
                if (VideoPlayActivity.getPlayer(activity) != null) {
                    int maxTime = (int) VideoPlayActivity.getPlayer(activity).getDuration();
                    // The time text changes only for targets before the end, while the seek bar is
                    // still moved.
                    if ((int) VideoPlayActivity.getSeekTargetPosition(activity) < maxTime) {
                        VideoPlayActivity.getTimeText(activity).setText(VideoPlayActivity.formatActivityTime(activity, (int) VideoPlayActivity.getSeekTargetPosition(activity)) + "/" + VideoPlayActivity.formatActivityTime(activity, maxTime));
                    }
                    if (maxTime != 0) {
                        VideoPlayActivity.getProgressSeekBar(activity).setMax(maxTime);
                        VideoPlayActivity.getProgressSeekBar(activity).setProgress((int) VideoPlayActivity.getSeekTargetPosition(activity));
                    }
                    // The 6 is posted even when maxTime is 0, but the step only runs when a player
                    // exists.
                    VideoPlayActivity.getHandler(activity).sendEmptyMessageDelayed(6, 1500);
                }
                break;
            case 6: // seek to the target position
                Log.i(VideoPlayActivity.getLogTag(activity), "UPDATE_SEEK_TO ");
                // This is the same limit check as the tick, but made on the target. For example,
                // with "60" a target of 70000 ms never reaches the player.
                if (Integer.parseInt(MyApplication.getInstance().getDuration()) * 1000 < (int) VideoPlayActivity.getSeekTargetPosition(activity) && !
                        MyApplication.getInstance().free.equals("0")) {
                    VideoPlayActivity.setPlayPauseState(activity, true);
                    activity.showDialog();
                } else {
                    if (VideoPlayActivity.getPlayer(activity) != null) {
                        VideoPlayActivity.getPlayer(activity).seekTo(VideoPlayActivity.getSeekTargetPosition(activity));
                    }
                }
                break;
            case SpeedTimer.MSG_SPEED: // show text in the buffering indicator
                // The cast requires msg.obj to be a String, or it throws.
                String speedText = (String) msg.obj;
                VideoPlayActivity.getBufferingIndicator(activity).setText(speedText);
                break;
            case 1000: // playlist data changed
                // FullVideoRecCallback posts 1000 after the new list has been stored.
                VideoPlayActivity.getVideoAdapter(activity).notifyDataSetChanged();
                break;
            case 21005: // restart the player with the current path
                VideoPlayActivity.initPlayerWith(activity, VideoPlayActivity.getPlayPath(activity));
                break;
            default:
                break;
        }
    }
}
