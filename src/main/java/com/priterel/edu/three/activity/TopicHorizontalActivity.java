/*
 * Shows one topic's videos as a horizontal, D-pad driven list with a cover image in a full-screen
 * window. onCreate takes the topic id and title from intent extras, or from a deep-link Uri's
 * query parameters, which also set homeFlag. It then fills imageUrl and datalist from the file
 * cache or requests them through loadTopic. The static accessors let the handler, request callback
 * and item listeners, each built with this activity or its adapter, read and replace that shared
 * state. Key handling shakes the focused item when no focus target exists and routes Back by
 * homeFlag, and playVideoOrPay chooses between the player and the pay screen.
 */
package com.priterel.edu.three.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.detail.callback.TopicHorizontalFocusListener;
import app.detail.callback.TopicHorizontalItemClickListener;
import app.detail.callback.TopicHorizontalRequestCallback;
import app.detail.callback.TopicImageHandler;
import app.course.ShakeAnimator;
import app.util.AppUtil;
import app.util.BitmapUtil;
import app.util.FileCache;
import app.util.HttpManager;
import app.util.ImageLoader;
import app.util.JsonRequest;
import app.util.NetworkUtil;
import app.util.SharedPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.leanback.recycle.RecyclerViewTV;
import com.priterel.edu.three.model.TopicModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TopicHorizontalActivity extends AppCompatActivity {
    public static String TAG = "TopicHorizontalActivity";
    /**
     * Set from the cache below or through setTopicImage; within this class coverView only ever
     * gets the placeholder.
     */
    public String imageUrl;
    public String topicid;
    public String title;
    public RecyclerViewTV recyclerView;
    public VideoAdapter adapter;
    /**
     * Starts empty but can be replaced by a list parsed from JSON, which may be null; the adapter
     * counts null as zero items.
     */
    public ArrayList<TopicModel.MVdata> datalist = new ArrayList<>();
    public Gson gson;
    public ImageView coverView;
    public Animation zoomAnimation;
    /**
     * Last item passed to setFocusedView; while it is null, arrow keys are left to the system.
     */
    public View focusedView;
    public View nextFocusView;
    /**
     * Back-key routing mode: "0" by default, "1" or "2" from a deep link, or null when the link
     * has no home parameter.
     */
    public String homeFlag = "0";

    /**
     * TopicImageHandler is built with this activity, and the cache path in onCreate sends message
     * 1000 to it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new TopicImageHandler(TopicHorizontalActivity.this);

    /**
     * These static helpers take the activity explicitly, and the setters return the value just
     * stored, so a caller can assign and use it in one expression.
     */
    public static View setFocusedView(TopicHorizontalActivity activity, View view) {
        return activity.focusedView = view;
    }
    public static Animation getFocusAnimation(TopicHorizontalActivity activity) {
        return activity.zoomAnimation;
    }
    public static ArrayList<TopicModel.MVdata> getVideoList(TopicHorizontalActivity activity) {
        return activity.datalist;
    }
    public static ArrayList<TopicModel.MVdata> setVideoList(TopicHorizontalActivity activity, ArrayList<TopicModel.MVdata> list) {
        return activity.datalist = list;
    }
    public static String setTopicImage(TopicHorizontalActivity activity, String url) {
        return activity.imageUrl = url;
    }
    public static String getImageUrl(TopicHorizontalActivity activity) {
        return activity.imageUrl;
    }
    public static String getTopicId(TopicHorizontalActivity activity) {
        return activity.topicid;
    }
    public static Handler getHandler(TopicHorizontalActivity activity) {
        return activity.handler;
    }
    public static Gson getGson(TopicHorizontalActivity activity) {
        return activity.gson;
    }
    public static VideoAdapter getAdapter(TopicHorizontalActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.recyclerview);

        // Grows a view by 4% on both axes around its own centre over 150 ms, e.g. a 250-pixel-wide
        // card ends at 260 pixels. fillAfter keeps it enlarged when the animation ends, and
        // fillBefore(false) applies no transformation before it starts.
        zoomAnimation = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomAnimation.setDuration(150);
        zoomAnimation.setFillAfter(true);
        zoomAnimation.setFillBefore(false);

        coverView = (ImageView) findViewById(R.id.topic_cover_iv);
        coverView.setImageBitmap(BitmapUtil.readBitMap(TopicHorizontalActivity.this,
                R.drawable.watcher_default_placeholder));
        gson = new GsonBuilder().disableHtmlEscaping().create();

        // Extras are read first so that a plain launch works; a deep-link Uri below overrides
        // them.
        topicid = getIntent().getStringExtra("topicmvid");
        title = getIntent().getStringExtra("title");
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if(uri!=null){
                String host = uri.getHost();
                String path = uri.getPath();
                String query = uri.getQuery();
                Log.e(TAG, "host = "+ host +" path = " + path + " query = " + query);
                // getQueryParameter returns null for an absent parameter, so each missing one
                // replaces the value taken from the extras with null, and a missing home makes
                // homeFlag null.
                homeFlag = uri.getQueryParameter("home");
                topicid = uri.getQueryParameter("topicmvid");
                title = uri.getQueryParameter("title");
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        recyclerView = (RecyclerViewTV) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new VideoAdapter();
        recyclerView.setAdapter(adapter);
        // The list itself doesn't take focus; the item containers do, and they get focus listeners
        // in onBindViewHolder.
        recyclerView.setFocusable(false);
        // The stored horiexpire value is passed to readCache as its hours argument. Zero skips the
        // cache and goes straight to the network, and with a nonzero value a null from readCache
        // also falls through to loadTopic.
        int hours = (int) SharedPrefs.getValue("horiexpire", 0);
        if (hours != 0) {
            String response = FileCache.readCache(TopicHorizontalActivity.this, "http://api.courses.example/topic/" + topicid, hours);
            if (response != null) {
                TopicModel model = gson.fromJson(response, TopicModel.class);
                if (model != null) {
                    TopicModel.MVsData mVsData = model.data;
                    imageUrl = mVsData.t_img;
                    datalist = mVsData.datalist;
                    // Data is only stored here; the handler is sent message 1000, and updating the
                    // views is left to it.
                    handler.sendEmptyMessage(1000);
                }
            } else {
                loadTopic();
            }
        } else {
            loadTopic();
        }

    }

    /**
     * Posts to the topic endpoint with a JsonRequest built from this activity.
     * TopicHorizontalRequestCallback handles the response, and any exception while starting the
     * request is only printed.
     */
    public void loadTopic() {
        try {
            JsonRequest request = new JsonRequest(TopicHorizontalActivity.this);
            HttpManager.getInstance().postRequest("http://api.courses.example/topic/" + topicid, request, new TopicHorizontalRequestCallback(TopicHorizontalActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down actions are handled; whatever falls out of the switch returns false
        // without calling super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // While a shake runs on either axis, arrow presses are consumed, so focus
                    // doesn't move mid-shake and no second shake starts.
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    if (focusedView == null) {
                        break;
                    }
                    // A non-null focus target means the move is possible, so the key is not
                    // consumed and focus moves normally; only a dead end triggers the shake.
                    nextFocusView = focusedView.focusSearch(View.FOCUS_LEFT);
                    if (nextFocusView != null) {
                        break;
                    }
                    // no view to move focus to in this direction: shake the focused one
                    ShakeAnimator.shakeX(focusedView);
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    if (focusedView == null) {
                        break;
                    }
                    nextFocusView = focusedView.focusSearch(View.FOCUS_RIGHT);
                    if (nextFocusView != null) {
                        break;
                    }
                    ShakeAnimator.shakeX(focusedView);
                    return true;

                // Up and down follow the same steps but shake along the vertical axis.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    if (focusedView == null) {
                        break;
                    }
                    nextFocusView = focusedView.focusSearch(View.FOCUS_DOWN);
                    if (nextFocusView != null) {
                        break;
                    }
                    ShakeAnimator.shakeY(focusedView);
                    return true;

                case KeyEvent.KEYCODE_DPAD_UP:
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    if (focusedView == null) {
                        break;
                    }
                    nextFocusView = focusedView.focusSearch(View.FOCUS_UP);
                    if (nextFocusView != null) {
                        break;
                    }
                    ShakeAnimator.shakeY(focusedView);
                    return true;

                case KeyEvent.KEYCODE_BACK:
                    // The topic is reported on every Back press, before the routing below and
                    // whatever homeFlag holds.
                    HttpManager.getInstance().reportTopic(this, topicid, title);
                    if (homeFlag == null){
                        return super.onKeyDown(keyCode, event);
                    }
                    // "home" from the deep link: "1" returns to the main tabs, "2" just closes
                    if (homeFlag.equals("1")) {
                        // Resetting the flag first means a repeated Back on this instance takes
                        // the default path.
                        homeFlag = "0";
                        Intent intent = new Intent(TopicHorizontalActivity.this, TabMainActivity.class);
                        intent.putExtra("fromdeeplink", 1);
                        startActivity(intent);
                        finish();
                        return true;
                    } else if(homeFlag.equals("2")) {
                        homeFlag = "0";
                        finish();
                        // Both finish() and the default Back handling run here.
                        return super.onKeyDown(keyCode, event);
                    }else if(homeFlag.equals("0")) {
                        return super.onKeyDown(keyCode, event);
                    }
                    // Any other home value falls through to return false, so Back then leaves the
                    // screen open.
                    break;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The arguments are forwarded unchanged as the extras vid, title, playpath, vposition and
     * v_type.
     */
    public void playVideoOrPay(String videoId, String playpath, String videoTitle, String position, String type) {
        String accessType = NetworkUtil.getAccessType(TopicHorizontalActivity.this);
        // With no network access it shows a short network-error toast and opens nothing.
        if (accessType.equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(TopicHorizontalActivity.this, "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // If AppUtil.checkPlayQuota returns true the video screen opens; otherwise an analytics
        // event is recorded and the pay screen opens instead.
        if (AppUtil.checkPlayQuota()) {
            Intent intent = new Intent();
            intent.setClass(TopicHorizontalActivity.this, VideoPlayActivity.class);
            intent.putExtra("vid", videoId);
            intent.putExtra("title", videoTitle);
            intent.putExtra("playpath", playpath);
            intent.putExtra("vposition", position);
            intent.putExtra("v_type", type);
            startActivity(intent);
        } else {
            MobclickAgent.onEvent(TopicHorizontalActivity.this, "BTN_PAY_ACTIVITY");
            Intent intent = new Intent();
            intent.setClass(TopicHorizontalActivity.this, MyEduPayActivity.class);
            startActivity(intent);

        }
    }


    /**
     * Reads the outer datalist on every call, so a list replaced through setVideoList is used from
     * the next bind and count onward.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Lets listeners that hold the adapter reach the activity.
         */
        public final TopicHorizontalActivity activity = TopicHorizontalActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TopicHorizontalActivity.this).inflate(R.layout.item_topic_horizontal, parent, false);
            return new VideoViewHolder(view);
        }

        /**
         * Click and focus listeners are set on the container for each bound item, one carrying
         * this adapter and the position, the other the adapter and the holder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The guard covers a null or empty list; positions come from getItemCount, so they
            // stay within the list.
            if (datalist != null && datalist.size() > 0) {
                // An empty name or duration hides its view instead of showing blank text. Names
                // get three leading spaces, so "Lesson 1" shows as "   Lesson 1".
                if (TextUtils.isEmpty(datalist.get(position).v_name)) {
                    ((VideoViewHolder) holder).tv_title.setVisibility(View.GONE);
                } else {
                    ((VideoViewHolder) holder).tv_title.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).tv_title.setText("   " + datalist.get(position).v_name);
                }
                if (TextUtils.isEmpty(datalist.get(position).v_duration)) {
                    ((VideoViewHolder) holder).durationView.setVisibility(View.GONE);
                } else {
                    ((VideoViewHolder) holder).durationView.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).durationView.setText(datalist.get(position).v_duration);
                }
                ImageLoader.create(TopicHorizontalActivity.this).loadImage(datalist.get(position).v_pic).into(((VideoViewHolder) holder).imageView);
            }
            ((VideoViewHolder) holder).container.setOnClickListener(new TopicHorizontalItemClickListener(this, position));
            ((VideoViewHolder) holder).container.setOnFocusChangeListener(new TopicHorizontalFocusListener(this, holder));
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items, so nothing is bound.
            return datalist == null ? 0 : datalist.size();
        }

        /**
         * Holds the container, thumbnail, duration and title views, looked up once from
         * item_topic_horizontal when the holder is created.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout container;
            public ImageView imageView;
            public TextView durationView;
            public TextView tv_title;

            public VideoViewHolder(View itemView) {
                super(itemView);
                container = (FrameLayout) itemView.findViewById(R.id.item_layout);
                imageView = (ImageView) itemView.findViewById(R.id.item_imageview);
                tv_title = (TextView) itemView.findViewById(R.id.horizontal_title);
                durationView = (TextView) itemView.findViewById(R.id.horizontal_duration);
            }
        }
    }

}
