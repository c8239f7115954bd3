/*
 * Shows a full-screen, remote-driven vertical list of videos for one topic. onCreate takes the
 * topic id and title from intent extras, lets deep-link query parameters override them, and builds
 * the list. It then fills the list from a file cache when an expiry is configured and the cache
 * returns content; otherwise loadTopic posts a network request. The static accessors expose fields
 * such as the data list, image URL, adapter and handler to the helper objects that receive this
 * activity. Key handling shakes the focused row when a D-pad press has nowhere to go, and the back
 * key reports the topic and then routes by how the screen was opened.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.course.ShakeAnimator;
import app.detail.callback.TopicVerticalCallback;
import app.detail.callback.TopicVerticalFocusListener;
import app.detail.callback.TopicVerticalHandler;
import app.detail.callback.TopicVerticalItemClickListener;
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

public class TopicVerticalActivity extends AppCompatActivity {
    public String imageUrl;
    public ImageView backgroundImage;
    public ImageView topImageView;
    /**
     * Starts empty and is replaced wholesale, by the cache path or through setDataList, never
     * added to here. The adapter reads this field directly, so after a reassignment it binds the
     * new list.
     */
    public ArrayList<TopicModel.MVdata> datalist = new ArrayList<>();
    public RecyclerViewTV recyclerView;
    public VideoListAdapter videoAdapter;
    /**
     * focusedView is only the last view given to setFocusedView, and D-pad handling searches
     * onward from it. nextFocusView just holds the most recent search result.
     */
    public View focusedView, nextFocusView;
    public Animation focusAnimation;
    public Gson gson;
    /**
     * fromHome defaults to "0". A deep link can set it to "1" or "2", or to null when the URI has
     * no home parameter, and the back key branches on each of these.
     */
    public String topicid, fromHome = "0",title;

    /**
     * Built around this activity. The cache path sends it message 1000 only after datalist and
     * imageUrl have both been set.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new TopicVerticalHandler(this);

    /**
     * These static accessors let classes outside the activity reach its fields. Each setter
     * returns the value it assigned.
     */
    public static String getTopImageUrl(TopicVerticalActivity activity) {
        return activity.imageUrl;
    }
    public static String setTopImageUrl(TopicVerticalActivity activity, String url) {
        return activity.imageUrl = url;
    }
    public static VideoListAdapter getAdapter(TopicVerticalActivity activity) {
        return activity.videoAdapter;
    }
    public static Gson getGson(TopicVerticalActivity activity) {
        return activity.gson;
    }
    public static ArrayList<TopicModel.MVdata> getDataList(TopicVerticalActivity activity) {
        return activity.datalist;
    }
    public static ArrayList<TopicModel.MVdata> setDataList(TopicVerticalActivity activity, ArrayList<TopicModel.MVdata> list) {
        return activity.datalist = list;
    }
    public static String getTopicId(TopicVerticalActivity activity) {
        return activity.topicid;
    }
    public static Handler getHandler(TopicVerticalActivity activity) {
        return activity.handler;
    }
    public static View setFocusedView(TopicVerticalActivity activity, View view) {
        return activity.focusedView = view;
    }
    public static Animation getFocusAnimation(TopicVerticalActivity activity) {
        return activity.focusAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_album);
        // Grows a view from 1.0 to 1.04 on both axes around its centre over 150 ms. fillAfter
        // keeps the view enlarged after the animation ends, instead of snapping back.
        focusAnimation = new ScaleAnimation(1, (float) 1.04, 1, (float) 1.04, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusAnimation.setDuration(150);
        focusAnimation.setFillAfter(true);
        focusAnimation.setFillBefore(false);
        backgroundImage = (ImageView)this.findViewById(R.id.backgroundImage);
        backgroundImage.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.v_background));
        // Both fields now point to the same ImageView, so whatever is drawn through topImageView
        // replaces the default background bitmap.
        topImageView = backgroundImage;
        // Skips HTML escaping, so characters such as < and & are written literally when this Gson
        // serializes. Parsing is not affected.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        Intent intentData = getIntent();
        topicid = intentData.getStringExtra("topicmvid");
        title = intentData.getStringExtra("title");
        // A deep-link URI overrides all three values together. Any query parameter it lacks
        // becomes null, even if an extra had supplied it. Exceptions are only printed, and the
        // extras values are kept.
        try {
            intentData = getIntent();
            Uri uri = intentData.getData();
            if (uri != null) {
                fromHome = uri.getQueryParameter("home");
                topicid = uri.getQueryParameter("topicmvid");
                title = uri.getQueryParameter("title");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = (RecyclerViewTV) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new VideoListAdapter();
        recyclerView.setAdapter(videoAdapter);
        // The list container itself takes no focus; the row containers carry the click and focus
        // listeners.
        recyclerView.setFocusable(false);
        // An expiry of 0 turns the cache off and always loads from the network. The cache key is
        // the same URL loadTopic requests, so a cached reply stands in for a live one. A null
        // read, taken here as a miss, falls through to loadTopic.
        int expireTime = (int)SharedPrefs.getValue("verticalexpire", 0);
        if (expireTime != 0) {
            String cacheContent = FileCache.readCache(this, "http://api.tv-learning.example/topic/" + topicid, expireTime);
            if (cacheContent != null) {
                TopicModel mvModel = gson.fromJson(cacheContent, TopicModel.class);
                if (null != mvModel) {
                    TopicModel.MVsData topicData = mvModel.data;
                    imageUrl = topicData.t_img;
                    datalist = topicData.datalist;
                    // show the cached list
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
     * Posts to the per-topic URL and hands the reply to a callback bound to this activity. Errors
     * raised while building or sending the request are only printed, and nothing is shown to the
     * user.
     */
    public void loadTopic() {
        try {
            JsonRequest request = new JsonRequest(this);
            HttpManager.getInstance().postRequest("http://api.tv-learning.example/topic/" + topicid, request, new TopicVerticalCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only ACTION_DOWN. For each arrow key: while a shake is running, the key is swallowed
     * without moving focus. With no focused view, or with a neighbour found by focusSearch, it
     * returns false so the framework moves focus normally. Only when there is no neighbour does it
     * shake the view and consume the key. For example, pressing up on the top row finds nothing
     * above, so that row shakes vertically.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (!ShakeAnimator.runningY && !ShakeAnimator.runningX) {
                        if (null == focusedView) {
                            break;
                        }
                        nextFocusView = focusedView.focusSearch(View.FOCUS_UP);
                        if (null != nextFocusView) {
                            break;
                        }
                        ShakeAnimator.shakeY(focusedView);
                    }
                    return true;
                // Horizontal keys use shakeX, vertical keys shakeY, so the shake runs along the
                // axis of the blocked move.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!ShakeAnimator.runningY && !ShakeAnimator.runningX) {
                        if (null == focusedView) {
                            break;
                        }
                        nextFocusView = focusedView.focusSearch(View.FOCUS_RIGHT);
                        if (null != nextFocusView) {
                            break;
                        }
                        ShakeAnimator.shakeX(focusedView);
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (!ShakeAnimator.runningY && !ShakeAnimator.runningX) {
                        if (null == focusedView) {
                            break;
                        }
                        nextFocusView = focusedView.focusSearch(View.FOCUS_DOWN);
                        if (null != nextFocusView) {
                            break;
                        }
                        ShakeAnimator.shakeY(focusedView);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!ShakeAnimator.runningY && !ShakeAnimator.runningX) {
                        if (null == focusedView) {
                            break;
                        }
                        nextFocusView = focusedView.focusSearch(View.FOCUS_LEFT);
                        if (null != nextFocusView) {
                            break;
                        }
                        ShakeAnimator.shakeX(focusedView);
                    }
                    return true;
                // The topic is reported on every back press, before any routing.
                case KeyEvent.KEYCODE_BACK:
                    HttpManager.getInstance().reportTopic(TopicVerticalActivity.this, topicid, title);
                    // A null fromHome, from a deep link without a home parameter, falls back to
                    // the default back behaviour.
                    if (null == fromHome) {
                        return super.onKeyDown(keyCode, event);
                    } else if (fromHome.equals("1")) {
                        fromHome = "0";
                        Intent intent = new Intent(this, TabMainActivity.class);
                        intent.putExtra("fromdeeplink", 1);
                        startActivity(intent);
                        finish();
                        return true;
                    } else if (fromHome.equals("2")) {
                        fromHome = "0";
                        finish();
                        return super.onKeyDown(keyCode, event);
                    } else if (fromHome.equals("0")) {
                        return super.onKeyDown(keyCode, event);
                    }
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
     * The five strings are passed unchanged as intent extras. With no network access it only shows
     * a short toast and opens nothing. With access, it starts playback when AppUtil.checkPlayQuota
     * allows it; otherwise it logs an analytics event and opens the payment screen.
     */
    public void openVideo(String vVid, String vPlaypath, String vname, String vposition, String vtype) {
        if (NetworkUtil.getAccessType(TopicVerticalActivity.this).equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(TopicVerticalActivity.this, "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            if (AppUtil.checkPlayQuota()) {
                Intent intent = new Intent();
                intent.setClass(TopicVerticalActivity.this, VideoPlayActivity.class);
                intent.putExtra("vid", vVid);
                intent.putExtra("title", vname);
                intent.putExtra("playpath", vPlaypath);
                intent.putExtra("vposition", vposition);
                intent.putExtra("v_type", vtype);
                startActivity(intent);
            } else {
                MobclickAgent.onEvent(this, "BTN_PAY_ACTIVITY");
                Intent intent = new Intent();
                intent.setClass(this, MyEduPayActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Inner class bound to the outer activity; it reads the activity's datalist field on every
     * call rather than keeping its own copy.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final TopicVerticalActivity activity = TopicVerticalActivity.this;

        /**
         * Looks up the four row subviews once per inflated row, so binding does not search the
         * view tree again.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout container;
            public ImageView thumbnail;
            public TextView tv_title, durationText;

            public VideoViewHolder(View itemView) {
                super(itemView);
                container = (FrameLayout) itemView.findViewById(R.id.item_container);
                thumbnail = (ImageView) itemView
                        .findViewById(R.id.imageViewPlaylistItem);
                tv_title = (TextView) itemView.findViewById(R.id.textViewPlaylistItemTitle);
                durationText = (TextView) itemView.findViewById(R.id.textViewPlaylistItemDetail);
            }
        }


        /**
         * Only one view type exists, so every row uses the same layout and holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(TopicVerticalActivity.this).inflate(R.layout.item_vertical_grid,
                    parent, false);
            // create ViewHolder
            return new VideoViewHolder(v);
        }

        /**
         * Text, duration and thumbnail come from the entry at this position. The click and focus
         * listeners are attached on every bind, replacing the ones left from the row's previous
         * position.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // With an empty or null list, the content step is skipped. getItemCount is 0 in that
            // case, so this guard only matters if binding happens anyway.
            if (datalist != null && datalist.size() > 0) {
                // An empty or null name hides the title view. Otherwise the name is shown with
                // three leading spaces as padding.
                if (TextUtils.isEmpty(datalist.get(position).v_name)) {
                    ((VideoViewHolder) holder).tv_title.setVisibility(View.GONE);
                } else {
                    ((VideoViewHolder) holder).tv_title.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).tv_title.setText("   " + datalist.get(position).v_name);
                }
                // The duration view follows the same rule: hidden when empty, otherwise the raw
                // string is shown.
                if (TextUtils.isEmpty(datalist.get(position).v_duration)) {
                    ((VideoViewHolder) holder).durationText.setVisibility(View.GONE);
                } else {
                    ((VideoViewHolder) holder).durationText.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).durationText.setText(datalist.get(position).v_duration);
                }
                // Loads the thumbnail asynchronously into the recycled ImageView from the entry's
                // picture URL.
                ImageLoader.create(TopicVerticalActivity.this).loadImage(datalist.get(position).v_pic).into(((VideoViewHolder) holder).thumbnail);
            }
            ((VideoViewHolder) holder).container.setOnClickListener(new TopicVerticalItemClickListener(this, position));
            ((VideoViewHolder) holder).container.setOnFocusChangeListener(new TopicVerticalFocusListener(this, holder));
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // The item count follows the current datalist field, so reassigning it changes the
            // count. A reply without a list leaves it null: no rows.
            return datalist == null ? 0 : datalist.size();
        }
    }
}
