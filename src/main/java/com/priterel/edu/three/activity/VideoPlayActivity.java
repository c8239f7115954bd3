/*
 * Runs full-screen video playback for a TV remote, taking the play path and video details from
 * intent extras or from deep-link query parameters, and building an ExoPlayer whose media source
 * is chosen by whether the URL contains ".mp4" or ".m3u8". The player is created and released in
 * onStart/onStop above SDK 23 and in onResume/onPause at or below it, so every use of player must
 * allow for null. Remote keys drive a menu overlay, a favorites submenu, a horizontal
 * recommendation strip, 3-second seeks and play/pause, while integer messages on the shared
 * handler carry delayed UI work. When a video ends, playback moves on through the episode or
 * recommended list, gated by a play-quota check. The static accessors at the end expose fields and
 * methods to the callback classes that are given this activity.
 */
package com.priterel.edu.three.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.detail.callback.FullVideoRecCallback;
import app.detail.callback.VideoFavoriteCallback;
import app.detail.callback.VideoPayCallback;
import app.detail.callback.VideoPlayHandler;
import app.detail.callback.VideoRecFocusListener;
import app.detail.callback.VideoRecItemClickListener;
import app.util.BitmapUtil;
import app.util.FileCache;
import app.util.HttpManager;
import app.util.ImageLoader;
import app.util.JsonRequest;
import app.util.SharedPrefs;
import app.util.SpeedTimer;
import app.util.TrafficMonitor;
import app.util.WatchHistoryRecorder;
import app.util.AppUtil;
import app.course.FreeOverDialog;
import app.course.SmallBufferLoadControl;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.leanback.recycle.RecyclerViewTV;
import com.priterel.edu.three.model.CourseListModel;
import com.priterel.edu.three.model.FullVideoRecModel;
import com.priterel.edu.three.model.PlayedEvent;
import com.priterel.edu.three.model.VideoDetailModel;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class VideoPlayActivity extends AppCompatActivity implements PlaybackPreparer, View.OnFocusChangeListener, View.OnClickListener {

    public String TAG = "VideoPlayActivity";
    @SuppressLint("HandlerLeak")
    public Handler handler = new VideoPlayHandler(this);
    public VideoListAdapter videoAdapter;
    public Gson gson;
    public DataSource.Factory dataSourceFactory;
    public String videoid;
    public String title;
    /**
     * Passed through unchanged to every reportVideoPlay call.
     */
    public String playPosition;
    public String v_type;
    public String playpath;
    public PlayerView playerView;
    public TextView tv_title;
    public TextView timeText;
    public ImageView playPauseIcon;
    public RecyclerViewTV playlistView;
    public String deepLinkVType;
    /**
     * Backs the recommendation strip; the adapter reads it at bind time, so replacing the list
     * needs an adapter refresh before the change shows.
     */
    public ArrayList<FullVideoRecModel.MVdata> datalist = new ArrayList<>();
    /**
     * Filled only from the launch bundle; Bundle.getSerializable returns null for a missing key,
     * which is why the playback-ended branch checks both lists for null.
     */
    public ArrayList<VideoDetailModel.CountData> episodeList = new ArrayList<>();
    public ArrayList<CourseListModel.CourseData> recommendedList = new ArrayList<>();
    public SeekBar progressSeekBar;
    /**
     * "1" makes the final back press open TabMainActivity; a deep link may set it to null, which
     * the "1".equals(...) test handles.
     */
    public String fromHome = "0";
    public String currentUrl;
    /**
     * Index of the next list item to play, not the current one: onCreate stores the launch index
     * plus one, and each advance increments it after playing.
     */
    public int playIndex;
    public TextView collectLabel;
    /**
     * Set only through setCollectedAction; onClick reads it to decide whether an add or a remove
     * request is sent.
     */
    public boolean isCollected;
    public ImageView iv_collect_click;
    public LinearLayout ll_collect_click;
    public ImageView iv_uncollect_click;
    public int currentIndex = 0;
    public String extraFlag = "0";
    /**
     * When true, the next end of playback replays datalist[currentIndex] from currentUrl instead
     * of advancing a list; the flag is cleared first so this happens once.
     */
    public boolean isAutoPlayingRec;
    public LinearLayout uncollectLayout;
    public TextView uncollectLabel;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms leaves
     * the player.
     */
    public long lastBackPressTime;
    public FrameLayout controlPanel;
    public FrameLayout fl_menu_content;
    public LinearLayout ll_full_playlist;
    public LinearLayout menuItemLayout;
    public ImageView playlistIcon;
    public ImageView menuItemIcon;
    public FrameLayout subMenuContent;
    public TextView bufferingIndicator;
    /**
     * Non-null only while buffering; it is stopped and nulled on reaching STATE_READY, in onPause
     * and in onStop, so no timer outlives the visible screen.
     */
    public SpeedTimer bufferingTimer;
    public TextView tv_loadname;
    public Animation focusScaleAnimation;
    public Animation menuSlideAnimation;
    public Context mContext;
    /**
     * Read from the "tvcache" preference: 0 selects SmallBufferLoadControl, any other value
     * selects DefaultLoadControl.
     */
    public int loadControlMode;
    /**
     * Read from the "scale" preference: 1 stretches the video to fill the view, any other value
     * keeps its aspect ratio.
     */
    public int scale;
    public boolean isLoadingPlaylist = false;
    /**
     * Null between releasePlayer and the next initPlayer; key handlers and togglePlayPause check
     * for this.
     */
    public SimpleExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public MediaSource mediaSource;

    /**
     * Maps player state changes onto the buffering indicator, the loading label and automatic
     * advance to the next video; the other callbacks are left empty.
     */
    private class PlayerEventListener implements Player.EventListener {
        public PlayerEventListener() {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Log.i(TAG, "onPlayerStateChanged =  STATE_IDLE ");
                    break;
                case Player.STATE_BUFFERING:
                    showBuffering();
                    Log.i(TAG, "onPlayerStateChanged =  STATE_BUFFERING ");
                    break;
                case Player.STATE_READY:
                    // Buffering is over, so the indicator, loading label and speed timer all go
                    // away; message 3 is then posted after 500 ms, the same step togglePlayPause
                    // takes when it resumes.
                    bufferingIndicator.setVisibility(View.INVISIBLE);
                    tv_loadname.setVisibility(View.GONE);
                    if (bufferingTimer != null) {
                        bufferingTimer.stop();
                        bufferingTimer = null;
                    }
                    Log.i(TAG, "onPlayerStateChanged =  STATE_READY ");
                    handler.sendEmptyMessageDelayed(3, 500);
                    break;
                case Player.STATE_ENDED:
                    Log.i(TAG, "onPlayerStateChanged =  STATE_ENDED ");
                    // The recommendation replay path is taken first; otherwise each list that is
                    // non-null and non-empty advances, and when the activity was launched without
                    // a bundle playback simply stops at the end.
                    if (isAutoPlayingRec) {
                        isAutoPlayingRec = false;
                        tv_title.setText(datalist.get(currentIndex).v_name);
                        startPlayback(currentUrl);
                        WatchHistoryRecorder.addRecord(datalist.get(currentIndex).v_id, currentUrl, datalist.get(currentIndex).v_name, datalist.get(currentIndex).v_type);
                    } else {
                        if (episodeList != null && !episodeList.isEmpty()) {
                            playNextEpisode();
                        }
                        if (recommendedList != null && !recommendedList.isEmpty()) {
                            playNextRecommended();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Only a stream that fell behind its live window is recovered, and only when a play
            // path exists; any other error shows a toast and closes the activity.
            if (isBehindLiveWindowError(error)) {
                if (playpath != null && !playpath.isEmpty()) {
                    // A stream that fell behind its live window starts again with a new player.
                    releasePlayer();
                    initPlayer(playpath);
                    return;
                }
            }
            Toast.makeText(getApplicationContext(), "播放出错，请稍后再试", Toast.LENGTH_LONG).show();
            error.printStackTrace();
            finish();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            player.getPlaybackError();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onSeekProcessed() {
        }
    }

    /**
     * Only source errors can carry this cause. The whole cause chain is walked, so a
     * BehindLiveWindowException wrapped inside another exception still counts: an IOException
     * whose cause is BehindLiveWindowException returns true.
     */
    public static boolean isBehindLiveWindowError(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Does nothing when no player exists, so calling it twice is harmless. Clearing player lets
     * the next initPlayer build a fresh one; dataSourceFactory is kept and is replaced by
     * initPlayer.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MyApplication.getInstance().getUserid().equals("0")) {
            updateCollection("99");
        } else {
            iv_collect_click.setImageDrawable(getResources().getDrawable(R.drawable.icon_uncolloect));
        }
        // At SDK 23 and below the player is released in onPause, so it is rebuilt here through the
        // delayed message 21005; above 23 this branch runs only when onStop has already released
        // the player.
        if (Util.SDK_INT <= 23 || player == null) {
            if (playpath != null && !playpath.isEmpty()) {
                controlPanel.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(21005, 1500);
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
        tv_loadname.setText("正在加载 " + title);
        tv_loadname.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above SDK 23 the player lives from onStart to onStop, so it stays alive while the window
        // is visible but not focused, for example in multi-window mode.
        if (Util.SDK_INT > 23) {
            if (playpath != null && !playpath.isEmpty()) {
                controlPanel.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(21005, 1500);
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The speed timer is stopped here on every SDK level; onPause does the same, so whichever
        // runs first clears it.
        if (bufferingTimer != null) {
            bufferingTimer.stop();
            bufferingTimer = null;
        }
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: at SDK 23 and below the player is released as soon as the activity
        // loses the foreground.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        if (bufferingTimer != null) {
            bufferingTimer.stop();
            bufferingTimer = null;
        }
    }

    // act: "1" adds to favorites, "0" removes, "99" only queries the current state
    public void updateCollection(final String flag) {
        // The title is sent only when adding a favorite. VideoFavoriteCallback gets the same flag
        // to interpret the reply, and an exception while building the request is printed and
        // swallowed, leaving the icons as they were.
        try {
            JsonRequest request = new JsonRequest(getApplicationContext());
            request.getRequestParams().addProperty("userid", MyApplication.getInstance().getUserid());
            request.getRequestParams().addProperty("v_id", videoid);
            request.getRequestParams().addProperty("act", flag);
            if (flag.equals("1")) {
                request.getRequestParams().addProperty("title", title);
            }
            HttpManager.getInstance().postRequest("http://service.example/collection", request, new VideoFavoriteCallback(VideoPlayActivity.this, flag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs player and dataSourceFactory, so initPlayer must have run first. The type is picked by
     * substring anywhere in the URL and ".mp4" is tested first, so a URL containing both strings
     * is treated as progressive. Preparing a new source replaces whatever the player held, which
     * is how the list advances reuse one player. Any other URL shows a toast, finishes the
     * activity and returns false.
     */
    public boolean startPlayback(String url) {
        Uri playUrl = Uri.parse(url);
        if (url.contains(".mp4")) {
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(playUrl);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        } else if (url.contains(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(playUrl);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        } else {
            try {
                Toast.makeText(getApplicationContext(), "当前版本不支持播放此视频，请下载最新版本~", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.finish();
            return false;
        }
        return true;
    }

    /**
     * Builds a player only when none exists, so the delayed rebuild and preparePlayback may both
     * call it without creating a second instance; the analytics event is still logged on every
     * call. A listener is added to each new player, so a rebuilt one also reports state changes.
     */
    public final void initPlayer(String url) {
        if (player == null) {
            trackSelector = new DefaultTrackSelector();
            if (loadControlMode == 0) {
                player = ExoPlayerFactory.newSimpleInstance(mContext, new DefaultRenderersFactory(mContext), trackSelector, new SmallBufferLoadControl());
            } else {
                player = ExoPlayerFactory.newSimpleInstance(mContext, new DefaultRenderersFactory(mContext), trackSelector, new DefaultLoadControl());
            }
            playerView.setPlayer(player);
            if (scale == 1) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }
            player.addListener(new PlayerEventListener());
            dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "MyApplication"));
            startPlayback(url);
        }
        MobclickAgent.onEvent(this, "BTN_PLAYCOUNT");
    }

    @Override
    public void onDestroy() {
        // Unregisters this activity from the default EventBus before the superclass tears the
        // activity down, then clears any views added to the player's overlay.
        EventBus.getDefault().unregister(VideoPlayActivity.this);
        super.onDestroy();
        playerView.getOverlayFrameLayout().removeAllViews();
    }

    @Override
    public void preparePlayback() {
        if (playpath != null && !playpath.isEmpty()) {
            initPlayer(playpath);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The four menu buttons share one focus look: the gaining view scales up 4% and is brought
        // to the front so the enlarged view draws over its siblings, and clearAnimation on focus
        // loss drops it back to normal size; the playlist and settings items also swap their
        // icons.
        switch (view.getId()) {
            case R.id.ll_collect_click:
                if (hasFocus) {
                    ll_collect_click.startAnimation(focusScaleAnimation);
                    ll_collect_click.bringToFront();
                    ll_collect_click.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_corner_selected));
                } else {
                    ll_collect_click.clearAnimation();
                    ll_collect_click.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_corner_unselected));
                }
                break;
            case R.id.ll_full_playlist:
                if (hasFocus) {
                    playlistIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_playlist_m));
                    ll_full_playlist.startAnimation(focusScaleAnimation);
                    ll_full_playlist.bringToFront();
                    ll_full_playlist.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_corner_selected));
                } else {
                    playlistIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu_playlist));
                    ll_full_playlist.clearAnimation();
                    ll_full_playlist.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_corner_unselected));
                }
                break;
            case R.id.ll_uncollect_click:
                if (hasFocus) {
                    uncollectLayout.startAnimation(focusScaleAnimation);
                    uncollectLayout.bringToFront();
                    uncollectLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_corner_selected));
                } else {
                    uncollectLayout.clearAnimation();
                    uncollectLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_corner_unselected));
                }
                break;
            case R.id.ll_menu_item:
                if (hasFocus) {
                    menuItemIcon.setImageBitmap(BitmapUtil.readBitMap(VideoPlayActivity.this, R.drawable.icon_menu_settings_m));
                    menuItemLayout.startAnimation(focusScaleAnimation);
                    menuItemLayout.bringToFront();
                    menuItemLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_corner_selected));
                } else {
                    menuItemIcon.setImageBitmap(BitmapUtil.readBitMap(VideoPlayActivity.this, R.drawable.icon_menu_settings));
                    menuItemLayout.clearAnimation();
                    menuItemLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_corner_unselected));
                }
                break;
        }
    }

    /**
     * Binds datalist entries to the recommendation strip; the click and focus listeners get this
     * adapter and the bound position, and outside code reaches the activity through the activity
     * field.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final VideoPlayActivity activity = VideoPlayActivity.this;

        public VideoListAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            viewHolder.tv_title.setText(datalist.get(i).v_name);
            ImageLoader.create(VideoPlayActivity.this).loadImage(datalist.get(i).v_screen_shot).into(viewHolder.thumbnail);
            viewHolder.itemLayout.setOnClickListener(new VideoRecItemClickListener(this, i));
            viewHolder.itemLayout.setOnFocusChangeListener(new VideoRecFocusListener(this, holder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.list_item_video, viewGroup, false);
            return new VideoViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_title;
            public ImageView thumbnail;
            public RelativeLayout itemLayout;

            public VideoViewHolder(View itemView) {
                super(itemView);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content_item);
                thumbnail = (ImageView) itemView.findViewById(R.id.ivw_thumnail_item);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title_item);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // The menu opens only when neither menu is showing and the player is currently set to
            // play; in free mode ("1") opening it also pauses playback.
            if (fl_menu_content.getVisibility() != View.VISIBLE && subMenuContent.getVisibility() != View.VISIBLE) {
                if (player == null) {
                    return true;
                }
                if (player.getPlayWhenReady()) {
                    fl_menu_content.setVisibility(View.VISIBLE);
                    fl_menu_content.startAnimation(menuSlideAnimation);
                    ll_full_playlist.requestFocus();
                    if (MyApplication.getInstance().free.equals("1")) {
                        togglePlayPause(true);
                    }
                }
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            MobclickAgent.onKillProcess(this);
            finish();
            System.exit(0);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (fl_menu_content.getVisibility() == View.VISIBLE || subMenuContent.getVisibility() == View.VISIBLE) {
                return true;
            }
            // While the strip is visible the arrow keys go to the RecyclerView to move focus
            // between items instead of seeking.
            if (playlistView.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_play));
            handler.sendEmptyMessage(1);
            seekForward();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (fl_menu_content.getVisibility() == View.VISIBLE || subMenuContent.getVisibility() == View.VISIBLE) {
                return true;
            }
            if (playlistView.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_play));
            handler.sendEmptyMessage(1);
            seekBackward();
        } else if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            if (player != null) {
                int position = (int) player.getCurrentPosition();
                // getDuration supplies seconds, scaled to milliseconds for comparison with the
                // position. Example: "300" gives 300000, so at position 299000 the toggle is
                // allowed, but at 301000 it is allowed only when free is "0". A non-numeric value
                // makes parseInt throw.
                int duration = Integer.parseInt(MyApplication.getInstance().getDuration()) * 1000;
                // free users may only toggle within the trial duration
                if (duration >= position || MyApplication.getInstance().free.equals("0")) {
                    togglePlayPause(false);
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Opening the strip always resumes playback and hides the play-state icon and time,
            // leaving only the list on the control panel.
            if (fl_menu_content.getVisibility() != View.VISIBLE && subMenuContent.getVisibility() != View.VISIBLE) {
                if (player != null) {
                    if (!player.getPlayWhenReady()) {
                        player.setPlayWhenReady(true);
                    }
                }
                controlPanel.setVisibility(View.VISIBLE);
                playlistView.setVisibility(View.VISIBLE);
                playPauseIcon.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes one layer per press: the menu (resuming playback in free mode), then the
            // submenu (returning to the menu), then the strip, and only then the exit check.
            if (fl_menu_content.getVisibility() == View.VISIBLE) {
                fl_menu_content.clearAnimation();
                fl_menu_content.setVisibility(View.GONE);
                if (MyApplication.getInstance().free.equals("1")) {
                    togglePlayPause(false);
                }
                return true;
            }
            if (subMenuContent.getVisibility() == View.VISIBLE) {
                subMenuContent.clearAnimation();
                subMenuContent.setVisibility(View.GONE);
                fl_menu_content.setVisibility(View.VISIBLE);
                fl_menu_content.startAnimation(menuSlideAnimation);
                ll_full_playlist.requestFocus();
                return true;
            }
            if (playlistView.getVisibility() == View.VISIBLE) {
                playlistView.setVisibility(View.GONE);
                controlPanel.setVisibility(View.GONE);
                return true;
            }
            // Example: lastBackPressTime 0 and a press at 10000 gives a gap over 2000, so the
            // toast shows and 10000 is stored; a press at 11500 is 1500 apart and goes on to exit.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出当前课程", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
            if (player != null) {
                // Duration and position are read before releasePlayer nulls the player; the
                // position is posted on the EventBus and reported to the server. Without fromHome
                // "1" the key reaches super.onKeyDown, which finishes the activity.
                long duration = player.getDuration();
                long position = player.getCurrentPosition();
                releasePlayer();
                EventBus.getDefault().post(new PlayedEvent(position));
                HttpManager.getInstance().reportVideoPlay(VideoPlayActivity.this, videoid, String.valueOf(position), String.valueOf(duration), "", "", playPosition, title);
                if ("1".equals(fromHome)) {
                    fromHome = "0";
                    Intent intent = new Intent(VideoPlayActivity.this, TabMainActivity.class);
                    intent.putExtra("fromdeeplink", 1);
                    startActivity(intent);
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs a non-empty episodeList and a live player, which the playback-ended handler ensures.
     * When playIndex is in range, the finished video is first reported as watched to its end
     * (position equals duration). Out of range wraps to the first episode without a report: with 3
     * episodes and playIndex 3, item 0 plays and playIndex becomes 1. A failed quota check shows
     * the purchase dialog instead.
     */
    public final void playNextEpisode() {
        if (AppUtil.checkPlayQuota()) {
            if (playIndex >= 0 && playIndex < episodeList.size()) {
                long duration = player.getDuration();
                HttpManager.getInstance().reportVideoPlay(VideoPlayActivity.this, videoid, String.valueOf(duration), String.valueOf(duration), "", "", playPosition, title);
                currentUrl = episodeList.get(playIndex).v_url;
                videoid = episodeList.get(playIndex).v_id;
                title = episodeList.get(playIndex).v_name;
                tv_title.setText(episodeList.get(playIndex).v_name);
                startPlayback(currentUrl);
            } else {
                playIndex = 0;
                currentUrl = episodeList.get(playIndex).v_url;
                videoid = episodeList.get(playIndex).v_id;
                title = episodeList.get(playIndex).v_name;
                tv_title.setText(episodeList.get(playIndex).v_name);
                startPlayback(currentUrl);
            }
            WatchHistoryRecorder.addRecord(episodeList.get(playIndex).v_id, episodeList.get(playIndex).v_url, episodeList.get(playIndex).v_name, episodeList.get(playIndex).v_type);
            playIndex++;
        } else {
            showDialog();
        }
    }

    /**
     * Same steps as playNextEpisode over recommendedList, and it shares playIndex with that
     * method, so the launch index also positions this list.
     */
    public final void playNextRecommended() {
        if (AppUtil.checkPlayQuota()) {
            if (playIndex >= 0 && playIndex < recommendedList.size()) {
                long duration = player.getDuration();
                HttpManager.getInstance().reportVideoPlay(VideoPlayActivity.this, videoid, String.valueOf(duration), String.valueOf(duration), "", "", playPosition, title);
                currentUrl = recommendedList.get(playIndex).v_url;
                videoid = recommendedList.get(playIndex).v_id;
                title = recommendedList.get(playIndex).v_name;
                tv_title.setText(recommendedList.get(playIndex).v_name);
                startPlayback(currentUrl);
            } else {
                playIndex = 0;
                currentUrl = recommendedList.get(playIndex).v_url;
                videoid = recommendedList.get(playIndex).v_id;
                title = recommendedList.get(playIndex).v_name;
                tv_title.setText(recommendedList.get(playIndex).v_name);
                startPlayback(currentUrl);
            }
            WatchHistoryRecorder.addRecord(recommendedList.get(playIndex).v_id, recommendedList.get(playIndex).v_url, recommendedList.get(playIndex).v_name, recommendedList.get(playIndex).v_type);
            playIndex++;
        } else {
            showDialog();
        }
    }

    // flag forces a pause; otherwise playback is toggled
    public final void togglePlayPause(boolean flag) {
        if (player != null) {
            // Forcing a pause and pausing a playing video take the same steps: show the control
            // panel with the current time, stop playback and cancel pending message 3. Resuming
            // hides the panel and posts message 3 again after 500 ms, as STATE_READY does.
            boolean isPlaying = player.getPlayWhenReady();
            if (flag) {
                MobclickAgent.onEvent(this, "BTN_PLAY_PAUSE");
                controlPanel.setVisibility(View.VISIBLE);
                playPauseIcon.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                playlistView.setVisibility(View.GONE);
                int position = (int) player.getCurrentPosition();
                int duration = (int) player.getDuration();
                timeText.setText(formatTime(position) + "/" + formatTime(duration));
                playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
                player.setPlayWhenReady(false);
                handler.removeMessages(3);
            } else if (isPlaying) {
                MobclickAgent.onEvent(this, "BTN_PLAY_PAUSE");
                controlPanel.setVisibility(View.VISIBLE);
                playPauseIcon.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                playlistView.setVisibility(View.GONE);
                int position = (int) player.getCurrentPosition();
                int duration = (int) player.getDuration();
                timeText.setText(formatTime(position) + "/" + formatTime(duration));
                playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
                player.setPlayWhenReady(false);
                handler.removeMessages(3);
            } else {
                controlPanel.setVisibility(View.GONE);
                playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_play));
                player.setPlayWhenReady(true);
                handler.sendEmptyMessageDelayed(3, 500);
            }
        }
    }

    public final String formatTime(int timeMs) {
        // Negative input gives "00:00". Hours appear only when non-zero, so minutes wrap at 60
        // only in that case: 3725000 ms is 3725 s and gives "01:02:05", while 65000 ms gives
        // "01:05".
        if (timeMs < 0) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        sb.setLength(0);
        return hours > 0 ? formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Shared by both seek directions, so a left press soon after a right press continues the same
     * burst; the handler reads the pending target through getSeekTargetPosition.
     */
    public long lastSeekTime = 0;
    public long seekTargetPosition = 0;

    // presses within a second only move the pending target; otherwise seek right away
    public void seekForward() {
        if (player != null) {
            // Cancelling messages 2 and 3 stops a delayed message from an earlier press from
            // firing mid-burst. Here duration holds the target position. Example: at position
            // 60000 the first press seeks to 63000 at once; a second press 400 ms later only moves
            // the target to 66000 and sends message 5. Each press re-arms message 2 for 2000 ms
            // later, and because lastSeekTime is refreshed on every press, presses under a second
            // apart keep accumulating.
            handler.removeMessages(2);
            handler.removeMessages(3);
            long duration = player.getCurrentPosition() + 3000L;
            long now = System.currentTimeMillis();
            if (now - lastSeekTime > 1000) {
                lastSeekTime = now;
                seekTargetPosition = duration;
                player.seekTo(duration);
            } else {
                seekTargetPosition += 3000L;
                lastSeekTime = now;
                handler.sendEmptyMessage(5);
            }
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    public void seekBackward() {
        if (player != null) {
            // Mirror of seekForward, moving the target 3000 ms back per press with the same
            // one-second burst window.
            handler.removeMessages(3);
            handler.removeMessages(2);
            long duration = player.getCurrentPosition() - 3000L;
            long now = System.currentTimeMillis();
            if (now - lastSeekTime > 1000) {
                lastSeekTime = now;
                seekTargetPosition = duration;
                player.seekTo(duration);
            } else {
                seekTargetPosition -= 3000L;
                lastSeekTime = now;
                handler.sendEmptyMessage(5);
            }
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    public void showDialog() {
        // Logs the trial-count event and shows FreeOverDialog, whose choice is handled by
        // VideoPayCallback with this activity.
        MobclickAgent.onEvent(this, "VIDEO_TRY_COUNT");
        new FreeOverDialog(VideoPlayActivity.this, new VideoPayCallback(VideoPlayActivity.this)).show();
    }

    public void showBuffering() {
        // Each entry into buffering stops any running timer before starting a new one, so at most
        // one SpeedTimer posts to the handler: first after 100 ms, then every 1000 ms.
        bufferingIndicator.setVisibility(View.VISIBLE);
        if (bufferingTimer != null) {
            bufferingTimer.stop();
        }
        bufferingTimer = new SpeedTimer(VideoPlayActivity.this, new TrafficMonitor(), handler);
        bufferingTimer.setDelay(100);
        bufferingTimer.setPeriod(1000);
        bufferingTimer.start();
    }

    public void requestPlaylist() {
        // The reply is handled by FullVideoRecCallback; an exception while building the request is
        // printed and swallowed, leaving datalist unchanged.
        try {
            JsonRequest request = new JsonRequest(VideoPlayActivity.this);
            HttpManager.getInstance().postRequest("http://service.example/playlist/" + videoid, request, new FullVideoRecCallback(VideoPlayActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveAndRelease() {
        // Same report-and-release sequence as the final back press, without navigation; it does
        // nothing if the player is already gone.
        if (player != null) {
            long duration = player.getDuration();
            long position = player.getCurrentPosition();
            releasePlayer();
            EventBus.getDefault().post(new PlayedEvent(position));
            HttpManager.getInstance().reportVideoPlay(VideoPlayActivity.this, videoid, String.valueOf(position), String.valueOf(duration), "", "", playPosition, title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags keep the screen on and hide the status bar; they are set before
        // setContentView so the layout is sized for full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exoplayer);
        mContext = this;
        loadControlMode = (int) SharedPrefs.getValue("tvcache", 0);
        scale = (int) SharedPrefs.getValue("scale", 0);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        // The play path is replaced only when the extra is present, so a deep link can still
        // supply it below.
        if (getIntent().getStringExtra("playpath") != null)
            playpath = getIntent().getStringExtra("playpath");
        title = getIntent().getStringExtra("title");
        videoid = getIntent().getStringExtra("vid");
        playPosition = getIntent().getStringExtra("vposition");
        v_type = getIntent().getStringExtra("v_type");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            episodeList = (ArrayList<VideoDetailModel.CountData>) bundle.getSerializable("dramslist");
            recommendedList = (ArrayList<CourseListModel.CourseData>) bundle.getSerializable("recdramslist");
            // The bundle is the only source of both lists and of playIndex; the +1 makes the first
            // automatic advance play the item after the one launched.
            playIndex = getIntent().getIntExtra("playindex", 0) + 1;
        }
        playerView = (PlayerView) findViewById(R.id.pv_exo_player);
        bufferingIndicator = (TextView) findViewById(R.id.tv_buffering_indicator);
        controlPanel = (FrameLayout) findViewById(R.id.fl_control_panel);
        tv_title = (TextView) findViewById(R.id.tv_ctrl_panel_title);
        timeText = (TextView) findViewById(R.id.tv_ctrl_panel_time);
        playPauseIcon = (ImageView) findViewById(R.id.iv_ctrl_panel_play_stat);
        progressSeekBar = (SeekBar) findViewById(R.id.sb_full_playlist);
        playlistView = (RecyclerViewTV) findViewById(R.id.rec_full_playlist);
        tv_loadname = (TextView) findViewById(R.id.tv_loadname);
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                // Only videourl is guarded; the other query parameters overwrite their fields even
                // when absent, since getQueryParameter returns null for a missing key.
                if (uri.getQueryParameter("videourl") != null) {
                    this.playpath = uri.getQueryParameter("videourl");
                }
                this.videoid = uri.getQueryParameter("videoid");
                this.fromHome = uri.getQueryParameter("home");
                this.deepLinkVType = uri.getQueryParameter("vtype");
                this.title = uri.getQueryParameter("title");
                // A deep link without remaining play quota opens MyEduPayActivity and returns
                // before the rest of the views and listeners are set up.
                if (!AppUtil.checkPlayQuota()) {
                    MobclickAgent.onEvent(VideoPlayActivity.this, "BTN_PAY_ACTIVITY");
                    startActivity(new Intent(VideoPlayActivity.this, MyEduPayActivity.class));
                    this.finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_title.setText(title);
        // The initial video is added to watch history once here; later advances add their own
        // records.
        WatchHistoryRecorder.addRecord(videoid, playpath, title, v_type);
        LinearLayoutManager playlistManager = new LinearLayoutManager(VideoPlayActivity.this, RecyclerView.HORIZONTAL, false);
        playlistView.setLayoutManager(playlistManager);
        videoAdapter = new VideoListAdapter();
        playlistView.setAdapter(videoAdapter);
        playlistView.setFocusable(false);
        // An expiry of 0 disables the cache. Otherwise the stored playlist for this video id is
        // read with that expiry; a hit is parsed and announced with message 1000, and a miss falls
        // back to the network request.
        int playlistExpire = (int) SharedPrefs.getValue("fullrecexpire", 0);
        if (playlistExpire != 0) {
            String cache = FileCache.readCache(VideoPlayActivity.this, "http://service.example/playlist/" + videoid, playlistExpire);
            if (cache != null) {
                FullVideoRecModel model = gson.fromJson(cache, FullVideoRecModel.class);
                if (model != null) {
                    datalist = model.data.datalist;
                    handler.sendEmptyMessage(1000);
                }
            } else {
                requestPlaylist();
            }
        } else {
            requestPlaylist();
        }
        // Grows the view 4% around its centre in 150 ms; fillAfter keeps it enlarged until
        // clearAnimation on focus loss.
        focusScaleAnimation = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusScaleAnimation.setDuration(150);
        focusScaleAnimation.setFillAfter(true);
        focusScaleAnimation.setFillBefore(false);
        // Slides the menu in from half its own width to the left over 500 ms; fillAfter holds it
        // at the final position.
        menuSlideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        menuSlideAnimation.setDuration(500);
        menuSlideAnimation.setFillAfter(true);
        fl_menu_content = (FrameLayout) findViewById(R.id.fl_menu_content);
        ll_full_playlist = (LinearLayout) findViewById(R.id.ll_full_playlist);
        menuItemLayout = (LinearLayout) findViewById(R.id.ll_menu_item);
        playlistIcon = (ImageView) findViewById(R.id.iv_playlist_icon);
        menuItemIcon = (ImageView) findViewById(R.id.iv_menu_item);
        subMenuContent = (FrameLayout) findViewById(R.id.fl_sub_menu_content);
        ll_collect_click = (LinearLayout) findViewById(R.id.ll_collect_click);
        uncollectLayout = (LinearLayout) findViewById(R.id.ll_uncollect_click);
        iv_collect_click = (ImageView) findViewById(R.id.iv_collect_click);
        iv_uncollect_click = (ImageView) findViewById(R.id.iv_uncollect_click);
        collectLabel = (TextView) findViewById(R.id.tv_collect_click);
        uncollectLabel = (TextView) findViewById(R.id.tv_menu_uncollect);
        // This activity handles clicks and focus changes for all four menu buttons and dispatches
        // on view id.
        ll_full_playlist.setOnClickListener(this);
        menuItemLayout.setOnClickListener(this);
        ll_collect_click.setOnClickListener(this);
        uncollectLayout.setOnClickListener(this);
        ll_full_playlist.setOnFocusChangeListener(this);
        menuItemLayout.setOnFocusChangeListener(this);
        ll_collect_click.setOnFocusChangeListener(this);
        uncollectLayout.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_collect_click:
                // A user id of "0" sends the user to the login screen instead. Otherwise the icons
                // switch to the collected look before the request, and an add is sent only when
                // the video is not already collected.
                if (MyApplication.getInstance().getUserid().equals("0")) {
                    MobclickAgent.onEvent(VideoPlayActivity.this, "BTN_LOGIN");
                    startActivity(new Intent(VideoPlayActivity.this, EduLoginActivity.class));
                } else {
                    iv_collect_click.setImageBitmap(BitmapUtil.readBitMap(VideoPlayActivity.this, R.drawable.icon_collect));
                    iv_uncollect_click.setImageBitmap(BitmapUtil.readBitMap(VideoPlayActivity.this, R.drawable.icon_uncolloect));
                    if (!isCollected) {
                        updateCollection("1");
                    }
                }
                break;
            case R.id.ll_uncollect_click:
                if (MyApplication.getInstance().getUserid().equals("0")) {
                    MobclickAgent.onEvent(VideoPlayActivity.this, "BTN_LOGIN");
                    startActivity(new Intent(VideoPlayActivity.this, EduLoginActivity.class));
                } else {
                    // A remove request is sent only when the video is currently marked as
                    // collected.
                    if (isCollected) {
                        updateCollection("0");
                    }
                }
                break;
            case R.id.ll_full_playlist:
                // Choosing the playlist hides the menu and shows the recommendation strip on the
                // control panel.
                fl_menu_content.clearAnimation();
                fl_menu_content.setVisibility(View.GONE);
                controlPanel.setVisibility(View.VISIBLE);
                playlistView.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_menu_item:
                // Opening settings swaps the menu for the submenu and moves focus to the collect
                // button so the remote lands inside it.
                fl_menu_content.clearAnimation();
                fl_menu_content.setVisibility(View.GONE);
                subMenuContent.startAnimation(menuSlideAnimation);
                iv_uncollect_click.setImageBitmap(BitmapUtil.readBitMap(VideoPlayActivity.this, R.drawable.icon_uncolloect));
                subMenuContent.setVisibility(View.VISIBLE);
                ll_collect_click.requestFocus();
                break;
        }
    }

    /**
     * These static helpers give callback and listener classes that hold this activity access to
     * its views and state.
     */
    public static TextView getCollectLabel(VideoPlayActivity a) {
        return a.collectLabel;
    }

    public static TextView getUncollectLabel(VideoPlayActivity a) {
        return a.uncollectLabel;
    }

    public static ImageView getCollectIcon(VideoPlayActivity a) {
        return a.iv_collect_click;
    }

    public static ImageView getUncollectIcon(VideoPlayActivity a) {
        return a.iv_uncollect_click;
    }

    /**
     * Sets the flag that onClick reads to choose between an add request and a remove request.
     */
    public static void setCollectedAction(VideoPlayActivity a, boolean collected) {
        a.isCollected = collected;
    }

    public static FrameLayout getControlPanel(VideoPlayActivity a) {
        return a.controlPanel;
    }

    public static ImageView getPlayPauseIcon(VideoPlayActivity a) {
        return a.playPauseIcon;
    }

    public static TextView getTimeText(VideoPlayActivity a) {
        return a.timeText;
    }

    public static RecyclerViewTV getPlaylistView(VideoPlayActivity a) {
        return a.playlistView;
    }

    public static SimpleExoPlayer getPlayer(VideoPlayActivity a) {
        return a.player;
    }

    /**
     * Delegates to togglePlayPause, where true always pauses and false toggles.
     */
    public static void setPlayPauseState(VideoPlayActivity a, boolean flag) {
        a.togglePlayPause(flag);
    }

    public static String formatActivityTime(VideoPlayActivity a, int timeMs) {
        return a.formatTime(timeMs);
    }

    public static SeekBar getProgressSeekBar(VideoPlayActivity a) {
        return a.progressSeekBar;
    }

    public static Handler getHandler(VideoPlayActivity a) {
        return a.handler;
    }

    public static long getSeekTargetPosition(VideoPlayActivity a) {
        return a.seekTargetPosition;
    }

    public static String getLogTag(VideoPlayActivity a) {
        return a.TAG;
    }

    public static TextView getBufferingIndicator(VideoPlayActivity a) {
        return a.bufferingIndicator;
    }

    public static VideoListAdapter getVideoAdapter(VideoPlayActivity a) {
        return a.videoAdapter;
    }

    public static String getPlayPath(VideoPlayActivity a) {
        return a.playpath;
    }

    /**
     * Goes through initPlayer, so an existing player is kept and only the analytics event is
     * logged.
     */
    public static void initPlayerWith(VideoPlayActivity a, String url) {
        a.initPlayer(url);
    }

    public static Gson getGson(VideoPlayActivity a) {
        return a.gson;
    }

    public static ArrayList<FullVideoRecModel.MVdata> getDatalist(VideoPlayActivity a) {
        return a.datalist;
    }

    /**
     * Replaces the list that the adapter reads at bind time; the strip shows the new entries only
     * after the adapter is refreshed.
     */
    public static void setDatalist(VideoPlayActivity a, ArrayList<FullVideoRecModel.MVdata> datalist) {
        a.datalist = datalist;
    }

    public static String getVideoId(VideoPlayActivity a) {
        return a.videoid;
    }

    public static void setVideoId(VideoPlayActivity a, String videoid) {
        a.videoid = videoid;
    }

    public static int getCurrentIndex(VideoPlayActivity a) {
        return a.currentIndex;
    }

    /**
     * Selects the datalist entry that the playback-ended handler replays when isAutoPlayingRec is
     * set.
     */
    public static void setCurrentIndex(VideoPlayActivity a, int currentIndex) {
        a.currentIndex = currentIndex;
    }

    public static String getCurrentUrl(VideoPlayActivity a) {
        return a.currentUrl;
    }

    public static void setCurrentUrl(VideoPlayActivity a, String currentUrl) {
        a.currentUrl = currentUrl;
    }

    public static String getTitle(VideoPlayActivity a) {
        return a.title;
    }

    public static void setTitle(VideoPlayActivity a, String title) {
        a.title = title;
    }

    public static String getPlayPosition(VideoPlayActivity a) {
        return a.playPosition;
    }

    public static TextView getTitleView(VideoPlayActivity a) {
        return a.tv_title;
    }
}
