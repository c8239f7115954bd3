/*
 * Plays a topic's list of videos on a TV-style screen, with a RecyclerViewTV listing the entries
 * and an ExoPlayer playing the chosen one either in a fixed frame or full screen. The video list
 * comes from a file cache keyed by the topic URL when a cache lifetime is configured and a cached
 * copy exists; otherwise a POST is sent and its result goes to TopicMVRequestCallback, which is
 * given this activity. Playback state lives in shared fields (currentIndex, currentUrl, videoid,
 * currentPos, currentName) that playNext, the player listener and the list adapter all read and
 * update, and static accessors expose them to code holding the activity. Remote keys toggle pause,
 * seek in 3-second steps and leave full screen, while the player is released and rebuilt with the
 * lifecycle, with the API level deciding which callbacks do it.
 */
package com.priterel.edu.three.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.detail.callback.TopicMVClickListener;
import app.detail.callback.TopicMVFocusListener;
import app.detail.callback.TopicMVHandler;
import app.detail.callback.TopicMVRequestCallback;
import app.detail.callback.TopicMVScrollListener;
import app.detail.callback.TopicMvItemFocusListener;
import app.detail.callback.TopicMvItemClickListener;
import app.util.BitmapUtil;
import app.util.FileCache;
import app.util.HttpManager;
import app.util.ImageLoader;
import app.util.JsonRequest;
import app.util.NetworkUtil;
import app.util.SharedPrefs;
import app.util.SpeedTimer;
import app.util.TrafficMonitor;
import app.util.WatchHistoryRecorder;
import app.course.SmallBufferLoadControl;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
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
import com.google.android.exoplayer2.video.VideoListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.leanback.recycle.RecyclerViewTV;
import com.priterel.edu.three.model.HomeMVModel;
import com.priterel.edu.three.model.HomeMVTopicModel;
import com.priterel.edu.three.view.MyFrontTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class TopicMVActivity extends AppCompatActivity {

    /**
     * Base endpoint for topic data. topicId is appended to it both for the POST in
     * requestTopicData and for the cache key in loadCachedData, so the two paths find the same
     * entry only while they build the string the same way.
     */
    private static final String TOPIC_API_URL = "http://api.topic-video.example/topic/";
    public String TAG = TopicMVActivity.class.getSimpleName();

    /**
     * Created by init and set to null by releasePlayer. playUrl and playNext use it without a null
     * check, so they need a player that init has built.
     */
    public SimpleExoPlayer player;

    public Context mContext;

    /**
     * Id of the playing video. playNext sets it together with currentUrl, currentPos and
     * currentName from the same datalist entry, and the play reports send it.
     */
    public String videoid;
    public String placeholder = "";
    public DataSource.Factory dataSourceFactory;
    public PlayerEventListener playerListener;
    /**
     * Backs the adapter and is walked by playNext. loadCachedData replaces the reference instead
     * of filling the list, and the adapter reads this field on every call, so it follows the swap
     * once notifyDataSetChanged runs.
     */
    public ArrayList<HomeMVModel.MVdata> datalist = new ArrayList<>();
    public ArrayList<HomeMVTopicModel.MVdata> topicDataList = new ArrayList<>();
    public RecyclerViewTV listView;
    public FrameLayout contentFrame;
    public FrameLayout playerFrame;
    public ImageView coverImage;
    public String coverUrl;
    public MyFrontTextView titleView;
    public View actionView;

    public MediaSource mediaSource;

    public String topicId; //专辑ID

    /**
     * Must point inside datalist whenever playNext, onBindViewHolder or the STATE_ENDED branch
     * index into the list with it.
     */
    public int currentIndex;//当前播放视频的索引

    public String currentUrl;//当前播放视频的地址
    public Gson gson;

    /**
     * Read by the key handlers: when true, ENTER and DPAD_CENTER toggle pause, LEFT and RIGHT
     * seek, and BACK leaves full screen instead of leaving the page.
     */
    public boolean isFullScreen;

    public PlayerView playerView;

    /**
     * Launch flag, overwritten in onCreate from the intent or the deep link, so it can be null. On
     * BACK outside full screen, "1" opens TabMainActivity and "2" finishes the page, and both
     * reset it to "0" first.
     */
    public String fromHome = "0";

    public MyFrontTextView headerTitle;

    public VideoListAdapter adapter;

    public TextView bufferingView;

    public String currentPos;

    public String currentName;

    public TextView tv_title;

    /**
     * TopicMVHandler built around this activity. fastForward and rewind remove messages 2 and 3
     * and post 2 and 5 on it, loadCachedData posts 1000, and showBuffering hands it to the
     * SpeedTimer.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new TopicMVHandler(this);
    public TextView timeView;

    /**
     * Checked at STATE_ENDED: when true, the same entry is played again once and the flag is
     * cleared; when false, playNext advances.
     */
    public boolean autoPlayNext;
    public SpeedTimer progressTimer;
    /**
     * Wall-clock time in ms of the last seek key. Presses less than 1000 ms after it are added to
     * seekTarget instead of seeking at once.
     */
    public long lastSeekTime = 0;
    /**
     * Position in ms that repeated seek presses build up. fastForward and rewind add or subtract
     * 3000 per press and do not clamp it.
     */
    public long seekTarget = 0;
    public TextView loadingView;
    /**
     * Screen height from NetworkUtil.ScreenInfo. exitFullScreen compares it with 720 to pick one
     * of its two fixed frame layouts.
     */
    public int mHeight;
    public String extraText = "";
    public String pageTitle;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public View controlBar;
    public View bottomBar;

    /**
     * Static accessors that read or write the activity's fields given an instance. Each setter
     * stores the value and returns it, as a Java assignment expression does.
     */
    public static String getLogTag(TopicMVActivity activity) {
        return activity.TAG;
    }
    public static Gson getGson(TopicMVActivity activity) {
        return activity.gson;
    }
    public static ArrayList<HomeMVModel.MVdata> getVideoList(TopicMVActivity activity) {
        return activity.datalist;
    }
    public static ArrayList<HomeMVModel.MVdata> setVideoList(TopicMVActivity activity, ArrayList<HomeMVModel.MVdata> value) {
        return activity.datalist = value;
    }
    public static String getTopicImageUrl(TopicMVActivity activity) {
        return activity.coverUrl;
    }
    public static String setTopicImageUrl(TopicMVActivity activity, String value) {
        return activity.coverUrl = value;
    }
    public static ImageView getTopicImageView(TopicMVActivity activity) {
        return activity.coverImage;
    }
    public static String getTopicId(TopicMVActivity activity) {
        return activity.topicId;
    }
    public static VideoListAdapter getAdapter(TopicMVActivity activity) {
        return activity.adapter;
    }
    public static Handler getHandler(TopicMVActivity activity) {
        return activity.handler;
    }
    public static String getLaunchFlag(TopicMVActivity activity) {
        return activity.fromHome;
    }
    public static String setLaunchFlag(TopicMVActivity activity, String value) {
        return activity.fromHome = value;
    }
    public static boolean isFullScreen(TopicMVActivity activity) {
        return activity.isFullScreen;
    }
    public static boolean setFullScreen(TopicMVActivity activity, boolean value) {
        return activity.isFullScreen = value;
    }
    public static RecyclerViewTV getListView(TopicMVActivity activity) {
        return activity.listView;
    }
    public static MyFrontTextView getTitleView(TopicMVActivity activity) {
        return activity.titleView;
    }
    public static TextView getPlayerTitleView(TopicMVActivity activity) {
        return activity.tv_title;
    }
    public static FrameLayout getPlayerFrame(TopicMVActivity activity) {
        return activity.playerFrame;
    }
    public static SeekBar getSeekBar(TopicMVActivity activity) {
        return activity.seekBar;
    }
    public static View getControlPanel(TopicMVActivity activity) {
        return activity.controlBar;
    }
    public static View getControlBackground(TopicMVActivity activity) {
        return activity.bottomBar;
    }
    public static TextView getTimeView(TopicMVActivity activity) {
        return activity.timeView;
    }
    public static SimpleExoPlayer getPlayer(TopicMVActivity activity) {
        return activity.player;
    }
    public static long getSeekTarget(TopicMVActivity activity) {
        return activity.seekTarget;
    }
    public static String getVideoUrl(TopicMVActivity activity) {
        return activity.currentUrl;
    }
    public static String setVideoUrl(TopicMVActivity activity, String value) {
        return activity.currentUrl = value;
    }
    public static int getCurrentIndex(TopicMVActivity activity) {
        return activity.currentIndex;
    }
    public static int setCurrentIndex(TopicMVActivity activity, int value) {
        return activity.currentIndex = value;
    }
    public static String getVideoId(TopicMVActivity activity) {
        return activity.videoid;
    }
    public static String setVideoId(TopicMVActivity activity, String value) {
        return activity.videoid = value;
    }
    public static String getVideoPos(TopicMVActivity activity) {
        return activity.currentPos;
    }
    public static String setVideoPos(TopicMVActivity activity, String value) {
        return activity.currentPos = value;
    }
    public static String getVideoName(TopicMVActivity activity) {
        return activity.currentName;
    }
    public static String setVideoName(TopicMVActivity activity, String value) {
        return activity.currentName = value;
    }
    public static TextView getMessageView(TopicMVActivity activity) {
        return activity.bufferingView;
    }
    public static String getPageTitle(TopicMVActivity activity) {
        return activity.pageTitle;
    }
    /**
     * Delegates to the instance formatTime, so the static and instance forms always format the
     * same way.
     */
    public static String formatTime(TopicMVActivity activity, int timeMs) {
        return activity.formatTime(timeMs);
    }

    /**
     * Stops and releases the player, then clears the reference so that onStart or onResume see
     * null and build a new one through init. A second call finds null and does nothing.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player.removeListener(playerListener);
            player = null;
        }
    }

    /**
     * 1请求焦点
     */
    public void requestItemFocus(int index) {
        Log.e(TAG, "获取焦点 。。。");
        // findViewHolderForAdapterPosition gives null for positions that are not laid out, so a
        // scrolled-off row only gets a log line and receives neither the focus background nor
        // focus.
        RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(index);
        if (viewHolder != null && viewHolder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) viewHolder;
            holder.container.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_mv_item_focus_bg));
            holder.container.requestFocus();
        } else {
            Log.e(TAG, "获取焦点 。。。条件不成立");
        }
    }

    /**
     * 2高亮数据显示
     */
    public void highlightItem(int index) {
        Log.e(TAG, " 元素 高亮   " + index);
        // Only a bound row can be highlighted here. A row bound later gets the same yellow title
        // and indicator from onBindViewHolder, because that method also compares the position with
        // currentIndex.
        RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(index);
        Log.e(TAG, " viewHolder  =   "+viewHolder);
        if (viewHolder != null && viewHolder instanceof VideoListAdapter.VideoViewHolder) {
            Log.e(TAG, " 元素 高亮  符合条件  " + index);
            VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) viewHolder;
            holder.tv_title.setTextColor(getResources().getColor(R.color.topic_mv_yellow));
            holder.selectedIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 3item 元素复原
     */
    public void resetItem(int index) {
        Log.e(TAG, " 元素 复原  " + index);
        RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(index);
        if (viewHolder != null && viewHolder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) viewHolder;
            holder.tv_title.setTextColor(getResources().getColor(R.color.white70));
            holder.selectedIndicator.setVisibility(View.GONE);
            // lastFocusPos records the outcome: 0 after a row was reset, or the index itself when
            // that row had no bound holder and so kept its highlight.
            lastFocusPos = 0;
        } else {
            Log.e(TAG, " 元素 复原  失败 " + index);
            lastFocusPos = index;
        }
    }

    /**
     * 设置全屏时播放与暂停的切换
     */
    public final void togglePlayPause() {
        if (player != null) {
            // Branches on playWhenReady, not on playback state, so a video that is buffering but
            // set to play counts as playing and is paused here.
            if(player.getPlayWhenReady()){
                //正在播放  点击暂停
                seekBar.setVisibility(View.VISIBLE);
                controlBar.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                // Position and duration are cast to int milliseconds. The seek bar range is set
                // only when the duration is non-zero; otherwise it keeps its earlier max and
                // progress.
                int position = (int) player.getCurrentPosition();
                int duration = (int) player.getDuration();
                timeView.setText(formatTime(position) + "/" + formatTime(duration));
                playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
                player.setPlayWhenReady(false);
                if (duration != 0) {
                    seekBar.setMax(duration);
                    seekBar.setProgress(position);
                }
            }else{
                //暂停   点击播放
                playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_play));
                seekBar.setVisibility(View.GONE);
                controlBar.setVisibility(View.GONE);
                playPauseButton.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                player.setPlayWhenReady(true);
            }
        }
    }



    public final String formatTime(int timeMs) {
        // Example: 3725000 ms gives 3725 s, so seconds 3725 % 60 = 5, minutes 62 % 60 = 2 and
        // hours 1, which formats as "01:02:05". 65000 ms gives "01:05" because hours is 0. Any
        // negative value returns "00:00".
        if (timeMs < 0) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder formatBuilder = new StringBuilder();
        // Digits follow the device's default locale, since the Formatter is built with
        // Locale.getDefault().
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 快进
     */
    public void fastForward() {
        if (player != null) {
            // Pending messages 2 and 3 are cancelled first, so each press restarts the 2000 ms
            // delay before message 2 is posted again at the end.
            handler.removeMessages(2);
            handler.removeMessages(3);

            //毫秒
            long target = player.getCurrentPosition() + 3000;
            long currentTime = System.currentTimeMillis();
            // Example: at position 10000 a first press seeks to 13000 and sets seekTarget to
            // 13000. A second press 400 ms later does not seek; it raises seekTarget to 16000 and
            // sends message 5 to the handler. Each press resets lastSeekTime, so a steady run of
            // presses stays in the accumulating branch.
            if (currentTime - lastSeekTime > 1000) {
                lastSeekTime = currentTime;
                seekTarget = target;
                player.seekTo(target);
            } else {
                //累加
                seekTarget += 3000;
                lastSeekTime = currentTime;
                handler.sendEmptyMessage(5);
            }
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    /**
     * 快退
     */
    public void rewind() {
        if (player != null) {
            // Mirror of fastForward: the first press after more than 1000 ms seeks 3000 ms back
            // from the player position, quicker presses subtract 3000 from seekTarget and send
            // message 5, and message 2 is rescheduled 2000 ms ahead.
            handler.removeMessages(3);
            handler.removeMessages(2);

            long target = player.getCurrentPosition() - 3000;
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastSeekTime > 1000) {
                lastSeekTime = currentTime;
                seekTarget = target;
                player.seekTo(target);
            } else {
                //累减
                seekTarget -= 3000;
                lastSeekTime = currentTime;
                handler.sendEmptyMessage(5);
            }
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    /**
     * 3请求新的专辑数据
     */
    public void requestTopicData() {
        // Builds a JsonRequest whose params carry topicid and posts it. The reply is handled by
        // TopicMVRequestCallback, which is given this activity and so is expected to fill the
        // shared fields.
        try {
            //构造请求参数
            JsonRequest jsonQuery = new JsonRequest(this);
            jsonQuery.getRequestParams().addProperty("topicid", topicId);

            Log.i(TAG, TAG + "  request--->" + jsonQuery.getRequestParams().toString()
                    + "   请求地址--->" + TOPIC_API_URL);

            //开始发送请求
            // topicId goes in both the body and the path; a null id is appended as the text
            // "null". Failures while building or sending are only printed.
            HttpManager.getInstance().postRequest(TOPIC_API_URL + topicId, jsonQuery, new TopicMVRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放视频地址
     */
    public boolean playUrl(String url) {
        // Picks the source type by substring and checks ".mp4" before ".m3u8", so a URL containing
        // both is played through ExtractorMediaSource, and a URL with a query string after the
        // extension still matches. Needs player and dataSourceFactory from init.
        boolean ret = false;
        Uri uri = Uri.parse(url);
        if (url.contains(".mp4")) {
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
            // prepare replaces the player's previous source, and playWhenReady true starts
            // playback as soon as enough is buffered.
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            ret = true;
        } else if (url.contains(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            ret = true;
        } else { // 暂时仅支持HLS-m3u8和MP4播放
            // Any other URL shows a toast and finishes the activity, so a false return reaches a
            // caller whose page is closing. Toast errors are caught and only printed, so finish
            // still runs.
            ret = false;
            try {
                Toast.makeText(getApplicationContext(), "当前版本不支持播放此视频，请下载最新版本~", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
        return ret;
    }

    /**
     * 专辑播放时 播放下一个视频
     */
    public void playNext() {
        // Advances only while a next entry exists: with 5 entries, index 2 moves to 3; at index 4
        // (the last) or any out-of-range index, the old row is reset and the index wraps to 0, so
        // the list loops.
        if (currentIndex >= 0 && currentIndex < datalist.size() - 1) {

            currentIndex += 1;

            currentUrl = datalist.get(currentIndex).v_url;
            videoid = datalist.get(currentIndex).v_id;
            currentPos = datalist.get(currentIndex).v_pos;
            currentName = datalist.get(currentIndex).v_name;

            titleView.setText(currentName);
            tv_title.setText(currentName);
            playUrl(currentUrl);
        } else {
            //一集播完刷新焦点

            resetItem(currentIndex);

            currentIndex = 0;

            // The wrap reads entry 0, so datalist must hold at least one item when this branch
            // runs.
            currentUrl = datalist.get(currentIndex).v_url;
            videoid = datalist.get(currentIndex).v_id;
            currentName = datalist.get(currentIndex).v_name;
            currentPos = datalist.get(currentIndex).v_pos;

            titleView.setText(currentName);
            tv_title.setText(currentName);
            playUrl(currentUrl);
        }
        // Duration and position are read right after playUrl started the new source, so they
        // belong to the item now starting, not to the one that ended.
        long mDuration = player.getDuration();
        long mCurPosition = player.getCurrentPosition();
        /*****举报专辑中的事件给服务器*****/
        HttpManager.getInstance().reportVideoPlay(TopicMVActivity.this, videoid, mDuration + "", mDuration + "", topicId, pageTitle, currentPos, currentName);
        // The history entry is taken from datalist at the new currentIndex, so it records the
        // video that is starting.
        WatchHistoryRecorder.addRecord(datalist.get(currentIndex).v_id,
                datalist.get(currentIndex).v_url,
                datalist.get(currentIndex).v_name,
                datalist.get(currentIndex).v_type);
        //当自动播放下一集时  列表向下滚动一位
        listView.smoothScrollToPosition(currentIndex);

        //将上一次的元素复原
        if (currentIndex > 0) {
            // Clears the highlight from the row before the new one. After a wrap to 0 this is
            // skipped, because the else branch already reset the last row.
            resetItem(currentIndex - 1);
        }
    }

    /**
     * A "topicmvexpire" value of 0 skips the cache and requests the data. Any other value is
     * passed to FileCache.readCache as the lifetime, with the same URL string used for the
     * request, and a null result also falls back to requestTopicData.
     */
    public final void loadCachedData() {
        int expire = (int) SharedPrefs.getValue("topicmvexpire", 0);
        if (expire != 0) {
            Log.i(TAG, "TopicMVActivity expire = " + expire);
            String url = TOPIC_API_URL + topicId;
            String urlCache = FileCache.readCache(TopicMVActivity.this, url, expire);
            Log.i(TAG, "TopicMVActivity urlCache = " + urlCache);
            if (urlCache != null) {
                // A cached text that parses to a null model changes nothing and sends no request.
                // A parsed model supplies coverUrl and datalist, the adapter redraws, and message
                // 1000 is sent unless "conf_load_ad" is exactly "1".
                HomeMVModel topicModel = gson.fromJson(urlCache, HomeMVModel.class);
                if (topicModel != null) {
                    Log.i(TAG, "TopicMVActivity mvdata 中 size = " + topicModel.data.datalist.size());
                    coverUrl = topicModel.data.t_img;
                    datalist = topicModel.data.datalist;
                    adapter.notifyDataSetChanged();

                    if (!((String) SharedPrefs.getValue("conf_load_ad", "0")).equals("1")) {
                        handler.sendEmptyMessage(1000);
                    }
                }
            } else {
                requestTopicData();
            }
        } else {
            requestTopicData();
        }
    }

    /**
     * 全屏播放
     */
    public void enterFullScreen() {
        // Switches to sensor landscape, adds FLAG_FULLSCREEN to the window attributes and sets
        // FLAG_LAYOUT_NO_LIMITS so the frame can cover the whole display.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // 横向铺满全屏
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Width and height are written into the frame's current params before copying, because the
        // copy constructor chosen for a ViewGroup.LayoutParams argument takes only width and
        // height. The copy then gets zero margins and is set back on the frame.
        playerFrame.getLayoutParams().width = metrics.widthPixels;
        playerFrame.getLayoutParams().height = metrics.heightPixels;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(playerFrame.getLayoutParams());
        frameParams.setMargins(0, 0, 0, 0);
        playerFrame.setLayoutParams(frameParams);
    }

    /**
     * 退出全屏
     */
    public final void exitFullScreen() {
        // Undoes enterFullScreen: plain landscape, FLAG_FULLSCREEN removed from the attributes and
        // FLAG_LAYOUT_NO_LIMITS cleared.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The test is strict: a 1080-pixel-high screen takes the first, larger layout, while
        // exactly 720 takes the second. Each branch again sets size on the old params before
        // copying them, so that the margins land on the new params.
        if (mHeight > 720) {
            playerFrame.getLayoutParams().width = 1037;
            playerFrame.getLayoutParams().height = 584;
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(playerFrame.getLayoutParams());
            frameParams.setMargins(202, 219, 0, 0);
            playerFrame.setLayoutParams(frameParams);
        } else {
            playerFrame.getLayoutParams().width = 691;
            playerFrame.getLayoutParams().height = 389;
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(playerFrame.getLayoutParams());
            frameParams.setMargins(135, 146, 0, 0);
            playerFrame.setLayoutParams(frameParams);
        }
    }

    /**
     * 展示缓冲状态
     */
    public void showBuffering() {
        // Shows the buffering text and restarts the SpeedTimer with a new TrafficMonitor reporting
        // through handler. STATE_READY and onStop stop the timer again.
        bufferingView.setVisibility(View.VISIBLE);
        if (progressTimer != null) {
            progressTimer.stop();
        }
        progressTimer = new SpeedTimer(this, new TrafficMonitor(), handler);
        // First tick after 100 ms, then every 1000 ms until stop(). Each call stops the timer it
        // replaces.
        progressTimer.setDelay(100L);
        progressTimer.setPeriod(1000L);
        progressTimer.start();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only actions other than ACTION_UP are handled, so a press acts on its down event. In
        // full screen, ENTER and DPAD_CENTER are consumed here and never reach onKeyDown; outside
        // full screen they go on to the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
            if (isFullScreen) {
                togglePlayPause();
                return true;
            }
            return super.dispatchKeyEvent(event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() != KeyEvent.ACTION_UP) {
            if (isFullScreen) {
                togglePlayPause();
                return true;
            }
            return super.dispatchKeyEvent(event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() != KeyEvent.ACTION_UP) {
            // MENU presses other than ACTION_UP are swallowed whether or not the player is in full
            // screen.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The "tvcache" preference picks the buffering policy: 0 selects SmallBufferLoadControl and
     * any other value DefaultLoadControl. It must run before playUrl, which uses both the player
     * and dataSourceFactory created here.
     */
    public final void init() {
        int cacheType = (int) SharedPrefs.getValue("tvcache", 0);
        if (cacheType == 0) {
            player = ExoPlayerFactory.newSimpleInstance(mContext, new DefaultRenderersFactory(mContext),
                    new DefaultTrackSelector(), new SmallBufferLoadControl());
        } else {
            player = ExoPlayerFactory.newSimpleInstance(mContext, new DefaultRenderersFactory(mContext),
                    new DefaultTrackSelector(), new DefaultLoadControl());
        }
        playerView.setPlayer(player);

        // A "scale" value of 1 stretches the video to fill the view; any other value keeps the
        // aspect ratio and fits it inside.
        if ((int) SharedPrefs.getValue("scale", 0) == 1) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }

        // One factory serves both the MP4 and the HLS sources that playUrl creates.
        dataSourceFactory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, "MyApplication"));
        // A new PlayerEventListener is attached on each init, so each rebuilt player gets its own
        // listener.
        player.addListener(new PlayerEventListener());
    }

    /**
     * Written by resetItem: 0 after a row was reset, or the index of a row that had no bound
     * holder.
     */
    public int lastFocusPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and hides the status bar while the page is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_topic_mv);

        mHeight = new NetworkUtil.ScreenInfo(this).screenHeight;

        gson = new GsonBuilder().disableHtmlEscaping().create();

        mContext = this;

        listView = (RecyclerViewTV) findViewById(R.id.recycleView_list);
        playerView = (PlayerView) findViewById(R.id.playerView_exo);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        playerFrame = (FrameLayout) findViewById(R.id.player_frame);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        titleView = (MyFrontTextView) findViewById(R.id.title_view);
        actionView = findViewById(R.id.action_view);
        headerTitle = (MyFrontTextView) findViewById(R.id.header_tv);
        bufferingView = (TextView) findViewById(R.id.buffering_view);
        loadingView = (TextView) findViewById(R.id.loading_view);
        coverImage.setImageBitmap(BitmapUtil.readBitMap(TopicMVActivity.this, R.drawable.image_default_back));
        titleView.setSelected(true);
        controlBar = findViewById(R.id.bottom_layout_play);
        this.timeView = (TextView) findViewById(R.id.exo_position);
        this.seekBar = (SeekBar) findViewById(R.id.exo_progress);
        this.playPauseButton = (ImageView) findViewById(R.id.exo_play_pause);
        this.bottomBar = findViewById(R.id.exo_bottom_bar);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        adapter = new VideoListAdapter();
        listView.setAdapter(adapter);
        listView.setFocusable(false);

        // Runs after the views are looked up, because init binds the new player to playerView.
        init();

        // Intent extras are read first. A data Uri, if present, then overrides all three with its
        // query parameters, and a missing parameter sets the field to null.
        topicId = getIntent().getStringExtra("topicmvid");
        fromHome = getIntent().getStringExtra("home");
        pageTitle = getIntent().getStringExtra("title");
        Log.e(TAG, "mtopicmvid-->" + topicId + "   title-->" + pageTitle);
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String host = uri.getHost();
                String path = uri.getPath();
                String qString = uri.getQuery();
                Log.e(TAG, "host = " + host + " path = " + path + " query = " + qString);
                fromHome = uri.getQueryParameter("home");
                topicId = uri.getQueryParameter("topicmvid");
                pageTitle = uri.getQueryParameter("title");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // loadCachedData must come after topicId is settled and after gson and the adapter exist,
        // because it uses all three.
        headerTitle.setText(pageTitle);
        /******根据 id 和 专辑ID 获取缓存********/
        loadCachedData();

        actionView.setOnFocusChangeListener(new TopicMVFocusListener(this));
        actionView.setOnClickListener(new TopicMVClickListener(this));

        listView.setOnScrollListener(new TopicMVScrollListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the views that were added to the player's overlay frame.
        playerView.getOverlayFrameLayout().removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ENTER and DPAD_CENTER reach here only outside full screen, because dispatchKeyEvent
        // consumed them in full screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // LEFT and RIGHT seek only in full screen; either way they then fall through to the
            // default handling at the end.
            if (isFullScreen) {
                rewind();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (isFullScreen) {
                fastForward();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        //返回键
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                // A paused player has its controls hidden and resumes before the frame shrinks, so
                // the framed view never shows the paused state.
                if (player != null ) {
                    if (!player.getPlayWhenReady()) {
                        playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_play));
                        seekBar.setVisibility(View.GONE);
                        controlBar.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.GONE);
                        timeView.setVisibility(View.GONE);
                        tv_title.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        player.setPlayWhenReady(true);
                    }
                }
                // Leaving full screen restores the framed layout and shows the list and title
                // again.
                isFullScreen = false;
                exitFullScreen();

                //退出全屏后  列表是显示的
                listView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);

                return true;
            } else {
                /*****直接向服务器发送  专辑阅读数*****/
                HttpManager.getInstance().reportTopic(TopicMVActivity.this, topicId, pageTitle);

                /*****举报专辑中的事件给服务器*****/
                if (player != null) {
                    // The report on leaving sends the current position and the duration for the
                    // playing video.
                    long mDuration = player.getDuration();
                    long mCurPosition = player.getCurrentPosition();
                    HttpManager.getInstance().reportVideoPlay(TopicMVActivity.this, videoid, mCurPosition + "", mDuration + "", topicId, pageTitle, currentPos, currentName);
                }

                /*****主页控制***********/
                if (fromHome != null && fromHome.equals("1")) {
                    // From-home "1" returns to TabMainActivity with fromdeeplink 1 and consumes
                    // the key. "2" finishes the page but still passes the key to the default
                    // handler.
                    fromHome = "0";
                    Intent intent = new Intent(this, TabMainActivity.class);
                    intent.putExtra("fromdeeplink", 1);
                    startActivity(intent);
                    finish();
                    return true;
                } else if (fromHome != null && fromHome.equals("2")) {
                    fromHome = "0";
                    finish();
                }
                return super.onKeyDown(keyCode, event);
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            // HOME notifies the analytics agent, finishes the activity and ends the whole process.
            MobclickAgent.onKillProcess(this);
            finish();
            System.exit(0);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TopicMVActivity");
        MobclickAgent.onPause(this);
        // On API 23 and below the player is released in onPause and rebuilt in onResume; on newer
        // APIs this happens in onStop and onStart instead.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicMVActivity");
        MobclickAgent.onResume(this);
        // Also rebuilds whenever player is null, on any API. currentUrl is null until an entry is
        // chosen, so on first launch nothing is prepared here.
        if (Util.SDK_INT <= 23 || player == null) {
            if (player == null) {
                init();
            }
            if (player != null && currentUrl != null) {
                playUrl(currentUrl);
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The newer-API counterpart of onResume: a rebuilt player prepares currentUrl again
        // through playUrl when one is set.
        if (Util.SDK_INT > 23) {
            if (player == null) {
                init();
            }
            if (player != null && currentUrl != null) {
                playUrl(currentUrl);
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        // The buffering timer is stopped on every API, including ones where the player stays
        // alive.
        if (progressTimer != null) {
            progressTimer.stop();
        }
    }

    /**
     * Has no data of its own; each call reads datalist and currentIndex from the enclosing
     * activity.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final TopicMVActivity activity = TopicMVActivity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(TopicMVActivity.this).inflate(R.layout.item_topic_mv, viewGroup, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Text and thumbnail are bound only when the list is non-empty. The title is padded
            // with three leading spaces.
            if (datalist != null && datalist.size() > 0) {
                ((VideoViewHolder) viewHolder).tv_title.setText("   " + datalist.get(position).v_name);
                ((VideoViewHolder) viewHolder).durationView.setText(datalist.get(position).v_duration);
                ImageLoader.create(TopicMVActivity.this)
                        .loadImage(datalist.get(position).v_pic)
                        .into(((VideoViewHolder) viewHolder).thumbnail);
            }
            ((VideoViewHolder) viewHolder).tv_title.setTag(position);
            // The tag holds the position just bound. Rows are recycled, so every bind sets the
            // highlight one way or the other, and the row at currentIndex 0 also takes focus and
            // the focus background when it is shown.
            if (((VideoViewHolder) viewHolder).tv_title.getTag() != null) {
                //正在播放的item
                if (currentIndex == (Integer) ((VideoViewHolder) viewHolder).tv_title.getTag()) {
                    ((VideoViewHolder) viewHolder).tv_title.setTextColor(getResources().getColor(R.color.topic_mv_yellow));
                    ((VideoViewHolder) viewHolder).selectedIndicator.setVisibility(View.VISIBLE);

                    //刚进入页面时  显示默认focus第一个item
                    if (currentIndex == 0) {
                        ((VideoViewHolder) viewHolder).container.requestFocus();
                        ((VideoViewHolder) viewHolder).container.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_mv_item_focus_bg));
                    }
                } else {
                    //未开始播放的item
                    ((VideoViewHolder) viewHolder).tv_title.setTextColor(getResources().getColor(R.color.white70));
                    ((VideoViewHolder) viewHolder).selectedIndicator.setVisibility(View.GONE);
                }
            }
            ((VideoViewHolder) viewHolder).container.setOnClickListener(new TopicMvItemClickListener(this, position, viewHolder));
            ((VideoViewHolder) viewHolder).container.setOnFocusChangeListener(new TopicMvItemFocusListener(this, viewHolder));
        }

        @Override
        public int getItemCount() {
            // Counts datalist at call time, so it follows the list that loadCachedData swaps in.
            return datalist.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout container;
            public ImageView thumbnail;
            public TextView durationView;
            public TextView tv_title;
            public ImageView selectedIndicator;

            public VideoViewHolder(View itemView) {
                super(itemView);
                // Child views are looked up once per inflated row and reused for every position
                // bound to it.
                container = (FrameLayout) itemView.findViewById(R.id.container);
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_view);
                tv_title = (TextView) itemView.findViewById(R.id.item_title);
                durationView = (TextView) itemView.findViewById(R.id.duration_view);
                selectedIndicator = (ImageView) itemView.findViewById(R.id.selected_indicator);
            }
        }
    }

    /**
     * Only onPlayerStateChanged changes the page; the other callbacks are empty or only log.
     */
    private class PlayerEventListener implements Player.EventListener, VideoListener {

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Log.i(TAG, "onPlayerStateChanged =  STATE_IDLE ");
                    break;

                case Player.STATE_BUFFERING:
                    // Buffering hides loadingView and starts the buffering text and speed timer.
                    loadingView.setVisibility(View.INVISIBLE);

                    //播放正常 出现卡顿数据时 展示
                    showBuffering();
                    Log.i(TAG, "onPlayerStateChanged =  STATE_BUFFERING ");

                    break;

                case Player.STATE_READY:
                    // READY highlights the current row, hides the buffering text and stops the
                    // timer, which undoes what STATE_BUFFERING started.
                    highlightItem(currentIndex);
                    /*****播放开始调用********/

                    bufferingView.setVisibility(View.GONE);

                    if (progressTimer != null) {
                        progressTimer.stop();
                    }
                    loadingView.setVisibility(View.INVISIBLE);
                    Log.i(TAG, "onPlayerStateChanged =  STATE_READY ");
                    break;

                case Player.STATE_ENDED:
                    // ENDED starts the buffering display before the next source is prepared, so
                    // the gap between items shows the buffering text.
                    showBuffering();
                    Log.i(TAG, "onPlayerStateChanged =  STATE_ENDED ");

                    if (autoPlayNext) {
                        autoPlayNext = false;
                        loadingView.setVisibility(View.INVISIBLE);
                        currentName = datalist.get(currentIndex).v_name;
                        titleView.setText(currentName);
                        playUrl(currentUrl);
                        highlightItem(currentIndex);

                        /*****播放完视频添加一条记录********/
                        WatchHistoryRecorder.addRecord(datalist.get(currentIndex).v_id,
                                datalist.get(currentIndex).v_url,
                                datalist.get(currentIndex).v_name,
                                datalist.get(currentIndex).v_type);

                    } else {
                        // Without autoPlayNext, playback moves to the next entry, wrapping to the
                        // first after the last one.
                        playNext();
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            player.getPlaybackError();
            Log.i(TAG, "onPositionDiscontinuity = " + reason);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onRenderedFirstFrame() {
            Log.i(TAG, "MainActivity.onRenderedFirstFrame.");

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                       float pixelWidthHeightRatio) {
            Log.i(TAG, "VideoSizeChanged.width:" + width + ", height:" + height);
        }
    }

}
