/*
 * Shows a course video's detail screen driven by focus and D-pad keys. onCreate takes vid,
 * unitname, grade, courseid, course and title from intent extras, or from the query of a data URI
 * when one is present, then fills the fields from a file cache or requests them through
 * loadVideoDetail or loadCourseDetail. The handler and the request callbacks are built with this
 * activity, and the static get/set methods expose each field to code outside the class. Focus
 * changes scale and re-skin the buttons. Clicks play, open the episode chooser, the pay screen or
 * an info dialog, and playVideo checks network and play quota before starting the player.
 */
package com.priterel.edu.three.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.detail.callback.RecItemClickListener;
import app.detail.callback.RecItemFocusListener;
import app.detail.callback.VideoDetailHandler;
import app.detail.callback.VideoDetailCallback;
import app.detail.callback.CourseDetailCallback;
import app.util.ImageLoader;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.util.SharedPrefs;
import app.util.AppUtil;
import app.util.FileCache;
import app.util.NetworkUtil;
import app.course.ShakeAnimator;
import app.course.MessageDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.model.VideoDetailModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class VideoDetailActivity extends AppCompatActivity implements View.OnFocusChangeListener, View.OnClickListener {
    public static String TAG = "VideoDetailActivity";
    public ImageView coverImage;
    public TextView labelText;
    public TextView subLabelText;
    public TextView tv_title;//标题
    public TextView subtitleText;
    public TextView infoText;
    public TextView noticeText;
    public TextView infoButton;//简介按钮
    public RecyclerView episodeList;
    /**
     * Episode list of the current video: its size becomes episodeCount, and it is passed as
     * "dramslist" to both the episode chooser and the player.
     */
    public ArrayList<VideoDetailModel.CountData> vcountlist;

    public LinearLayout playButton;//播放按钮
    public LinearLayout dramasButton;//选集按钮
    public LinearLayout payButton;//付费按钮
    public FrameLayout fl_poster;
    public ScrollView sl_root;
    public ImageView shareIcon;
    public ImageView favoriteIcon;
    public ImageView downloadIcon;

    public Animation focusAnimation;

    public String videoid;
    public String playUrl;
    public String titleName;
    public String info;
    public String currentEpisode;
    public String coverUrl;
    public String courseid;
    public String course;
    public String grade;
    /**
     * Stays empty unless grade is "3" to "6", so a composed title then starts with just "年级".
     */
    public String gradeLabel = "";
    public String unitname;
    public String v_type;
    public int episodeCount;
    public ProgressBar pb_bar;

    /**
     * Starts as an empty list so getItemCount can return 0 before any data arrives; the cache
     * paths and setDataList replace the whole list rather than filling it.
     */
    public ArrayList<VideoDetailModel.RecData> datalist = new ArrayList<>();
    public VideoAdapter adapter;
    public Gson gson;
    /**
     * Only the value "1", read from the deep-link "home" parameter, changes what the back key
     * does; a URI without that parameter leaves this null, which counts as not "1".
     */
    public String homeFlag = "0";

    /**
     * Holds the result of the last focusSearch in onKeyDown; it is written there and not read
     * anywhere in this class.
     */
    public View nextFocusView;
    /**
     * Set only through setFocusedView; onKeyDown skips its shake logic while this is null.
     */
    public View focusedView;
    public String title;
    public boolean fromDeepLink = false;

    @SuppressLint("HandlerLeak")
    public Handler handler = new VideoDetailHandler(this);

    // 获取数据
    public void loadCourseDetail() {
        try {
            JsonRequest json = new JsonRequest(this);
            json.getRequestParams().addProperty("grade", grade);
            json.getRequestParams().addProperty("courseid", courseid);
            json.getRequestParams().addProperty("course", course);
            json.getRequestParams().addProperty("unitname", unitname);
            HttpManager.getInstance().postRequest("http://api.example/detail", json, new CourseDetailCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same endpoint as loadCourseDetail, but it sends only the video id and uses
     * VideoDetailCallback; onCreate calls it when there is no usable cache entry for that id.
     */
    public void loadVideoDetail() {
        try {
            JsonRequest json = new JsonRequest(this);
            json.getRequestParams().addProperty("vid", videoid);
            HttpManager.getInstance().postRequest("http://api.example/detail", json, new VideoDetailCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window flags are set before setContentView: the screen stays on and the status bar
        // is hidden while the page is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_detail);
        // HTML escaping is off, so characters such as < or = in cached JSON strings are kept as
        // they are.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        pb_bar = findViewById(R.id.pb_bar);
        subtitleText = (TextView) findViewById(R.id.tv_subtitle);
        infoText = (TextView) findViewById(R.id.tv_videoinfo);

        // Intent extras are read first; if a data URI is present, the block below overwrites every
        // one of them, and any parameter missing from the URI becomes null.
        videoid = getIntent().getStringExtra("vid");
        unitname = getIntent().getStringExtra("unitname");
        grade = getIntent().getStringExtra("grade");
        courseid = getIntent().getStringExtra("courseid");
        course = getIntent().getStringExtra("course");
        title = getIntent().getStringExtra("title");
        // Always false after onCreate; only setFromDeepLink can change it. While false, a non-null
        // title is worked into the unit title below.
        fromDeepLink = false;

        // 外部链接打开时，参数从链接里读取
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String host = uri.getHost();
                String deepLinkPath = uri.getPath();
                String query = uri.getQuery();

                Log.e(TAG, "host = " + host + " path = " + deepLinkPath + " query = " + query);

                // homeFlag is read only from a URI, so an app-internal launch keeps the default
                // "0" and the back key acts normally.
                homeFlag = uri.getQueryParameter("home");
                videoid = uri.getQueryParameter("vid");
                unitname = uri.getQueryParameter("unitname");
                grade = uri.getQueryParameter("grade");
                courseid = uri.getQueryParameter("courseid");
                course = uri.getQueryParameter("course");
                title = uri.getQueryParameter("title");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Maps grade digits to the Chinese numeral shown in titles; for example grade "4" gives
        // "四", and any other value leaves gradeLabel empty.
        if ("3".equals(grade)) {
            gradeLabel = "三";
        } else if ("4".equals(grade)) {
            gradeLabel = "四";
        } else if ("5".equals(grade)) {
            gradeLabel = "五";
        } else if ("6".equals(grade)) {
            gradeLabel = "六";
        }

        // Scales a view from 100% to 106% about its centre in 150 ms. Fill-after keeps it enlarged
        // until onFocusChange calls clearAnimation on blur; one instance is shared by all three
        // buttons.
        focusAnimation = new ScaleAnimation(1.0f, 1.06f, 1.0f, 1.06f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusAnimation.setDuration(150);
        focusAnimation.setFillAfter(true);
        focusAnimation.setFillBefore(false);

        sl_root = (ScrollView) findViewById(R.id.sl_root);

        playButton = (LinearLayout) findViewById(R.id.btn_play);
        dramasButton = (LinearLayout) findViewById(R.id.btn_drams);
        payButton = (LinearLayout) findViewById(R.id.btn_pay);
        fl_poster = (FrameLayout) findViewById(R.id.fl_poster);

        fl_poster.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);
        dramasButton.setOnFocusChangeListener(this);
        payButton.setOnFocusChangeListener(this);

        playButton.setOnClickListener(this);
        dramasButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        fl_poster.setOnClickListener(this);
        // Pressing right on the poster moves focus to the play button, whatever the layout's own
        // search would choose.
        fl_poster.setNextFocusRightId(R.id.btn_play);

        coverImage = (ImageView) findViewById(R.id.iv_cover);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        favoriteIcon = (ImageView) findViewById(R.id.iv_favorite);
        downloadIcon = (ImageView) findViewById(R.id.iv_download);

        tv_title = (TextView) findViewById(R.id.tv_title);
        infoButton = (TextView) findViewById(R.id.tv_info);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        labelText = (TextView) findViewById(R.id.tv_label);
        subLabelText = (TextView) findViewById(R.id.tv_sublabel);

        infoButton.setOnFocusChangeListener(this);
        infoButton.setOnClickListener(this);

        episodeList = (RecyclerView) findViewById(R.id.rv_episode_list);
        // Related videos appear in a grid of four columns, so eight items fill two rows.
        int columnCount = 4;
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, columnCount);
        episodeList.setLayoutManager(mGridLayoutManager);
        // Nested scrolling is off so the outer ScrollView scrolls the page as one, and the list
        // itself is not focusable, so D-pad focus lands on the item frames the adapter wires up.
        episodeList.setNestedScrollingEnabled(false);
        episodeList.setHasFixedSize(true);
        episodeList.setFocusable(false);

        adapter = new VideoAdapter();
        episodeList.setAdapter(adapter);

        //优先从缓存里获取数据
        if (videoid != null) {

            // An expiry of 0, the default when the preference is unset, skips the cache and asks
            // the server. Otherwise it is handed to FileCache.readCache, which returns null when
            // there is no usable entry for the endpoint-plus-id key.
            Integer detailexpire = (Integer) SharedPrefs.getValue("detailexpire", 0);
            if (detailexpire != 0) {
                String cachedata = FileCache.readCache(this, "http://api.example/detail" + videoid, detailexpire);
                if (cachedata != null) {
                    VideoDetailModel data = gson.fromJson(cachedata, VideoDetailModel.class);
                    if (data != null) {
                        datalist = data.data.reclist;
                        coverUrl = data.data.v_pic;
                        playUrl = data.data.v_playurl;
                        titleName = data.data.v_name;
                        info = data.data.v_info;
                        episodeCount = data.data.vcountlist.size();
                        vcountlist = data.data.vcountlist;
                        // v_id from the cache replaces the id from the intent or URI; later plays
                        // and accessors use this value.
                        videoid = data.data.v_id;
                        currentEpisode = data.data.v_cur;
                        v_type = data.data.v_type;
                        // On this path the chooser title is just the incoming title, which is null
                        // if neither the extras nor the URI had one.
                        displayTitle = title;

                        // Message 1000 tells the handler the fields are filled, the same step the
                        // network callbacks trigger after a request.
                        handler.sendEmptyMessage(1000);
                    }
                } else {
                    loadVideoDetail();
                }
            } else {
                loadVideoDetail();
            }
        }

        if (unitname != null) {
            // The unit cache uses its own expiry preference and a key of the endpoint followed by
            // grade, unitname, courseid and course joined with no separator.
            Integer detailexpire = (Integer) SharedPrefs.getValue("unitdetailexpire", 0);
            if (detailexpire != 0) {
                String cachedata = FileCache.readCache(this, "http://api.example/detail" + grade + unitname + courseid + course, detailexpire);
                if (cachedata != null) {
                    VideoDetailModel data = gson.fromJson(cachedata, VideoDetailModel.class);
                    if (data != null) {
                        datalist = data.data.reclist;
                        coverUrl = data.data.v_pic;
                        playUrl = data.data.v_playurl;
                        titleName = data.data.v_name;
                        info = data.data.v_info;
                        episodeCount = data.data.vcountlist.size();
                        vcountlist = data.data.vcountlist;
                        videoid = data.data.v_id;
                        v_type = data.data.v_type;
                        // Unit data starts at episode "1", so playVideo sends playindex 0.
                        currentEpisode = "1";

                        String editionSuffix = "";
                        // v_type "1" adds a basic-edition suffix and "2" an advanced one; any
                        // other value adds nothing.
                        if (v_type.equals("1")) {
                            editionSuffix = "（基础版）";
                        } else if (v_type.equals("2")) {
                            editionSuffix = "（提高版）";
                        }

                        String coursename = "";
                        if ("1".equals(course)) {
                            coursename = "语文";
                        } else if ("2".equals(course)) {
                            coursename = "数学";
                        } else if ("3".equals(course)) {
                            coursename = "英语";
                        }

                        // Title example for grade "4", course "2", unitname "U1", v_type "2": with
                        // no "mtitle" extra it is "四年级 数学 U1（提高版）"; with mtitle "M" it is "M
                        // U1（提高版）".
                        if (getIntent().getStringExtra("mtitle") != null) {
                            displayTitle = getIntent().getStringExtra("mtitle") + " " + unitname + editionSuffix;
                        } else {
                            displayTitle = gradeLabel + "年级 " + coursename + " " + unitname + editionSuffix;
                        }

                        // A non-null title overrides both forms above while fromDeepLink is false;
                        // with title "T" the example becomes "四年级 数学 T U1（提高版）".
                        if (title != null && !fromDeepLink) {
                            displayTitle = gradeLabel + "年级 " + coursename + " " + title + " " + unitname + editionSuffix;
                        }

                        handler.sendEmptyMessage(1000);
                    }
                } else {
                    loadCourseDetail();
                }
            } else {
                loadCourseDetail();
            }
        }
        // Focus starts on the play button, which runs its focus branch in onFocusChange and so
        // scales it and scrolls the page to the top.
        playButton.requestFocus();

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each of the three buttons scales up, gets the focus background and scrolls the page to
        // the top on focus, then goes back to the normal background and size on blur. The poster
        // and the info button only swap backgrounds.
        switch (view.getId()) {
            case R.id.btn_play:
                if (hasFocus) {
                    playButton.startAnimation(focusAnimation);
                    sl_root.smoothScrollTo(0, 0);
                    playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onfocus));
                } else {
                    playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onblur));
                    playButton.clearAnimation();
                }

                break;

            case R.id.btn_drams:
                if (hasFocus) {
                    dramasButton.startAnimation(focusAnimation);
                    sl_root.smoothScrollTo(0, 0);
                    dramasButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onfocus));
                } else {
                    dramasButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onblur));
                    dramasButton.clearAnimation();
                }

                break;

            case R.id.btn_pay:
                if (hasFocus) {
                    payButton.startAnimation(focusAnimation);
                    sl_root.smoothScrollTo(0, 0);
                    payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onfocus));
                } else {
                    payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onblur));
                    payButton.clearAnimation();
                }

                break;

            case R.id.fl_poster:
                if (hasFocus) {
                    fl_poster.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_card_bg_foucs));
                } else {
                    fl_poster.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_card_bg));
                }

                break;

            case R.id.tv_info:
                if (hasFocus) {
                    infoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onfocus));

                } else {
                    // On blur the info button gets a plain colour rather than the blur drawable
                    // the other buttons use.
                    infoButton.setBackgroundColor(getResources().getColor(R.color.text_on_Content));

                }

                break;

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
            // Poster and play button both start playback with the fields filled from cache or
            // callbacks, tagged with the position "detail_playbutton".
            case R.id.fl_poster:
                playVideo(videoid, playUrl, titleName, "detail_playbutton", v_type);
                break;

            case R.id.btn_drams:
                Intent mIntent = new Intent();
                mIntent.setClass(VideoDetailActivity.this, ChoiceDramasActivity.class);
                // In onCreate, displayTitle is assigned only on the cached paths.
                mIntent.putExtra("title", displayTitle);
                Bundle mBundle = new Bundle();
                // The list goes through a Bundle as a Serializable under "dramslist", the same key
                // and wrapping playVideo uses.
                mBundle.putSerializable("dramslist", vcountlist);
                mIntent.putExtra("bundle", mBundle);
                startActivity(mIntent);
                break;
            case R.id.btn_pay:
                // Logs the same analytics event playVideo logs when the play quota check fails,
                // and opens the same pay screen.
                MobclickAgent.onEvent(this, "BTN_PAY_ACTIVITY");
                Intent intent = new Intent();
                intent.setClass(this, MyEduPayActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_info:
                // The dialog opens only if info holds text; a null or empty info makes the click
                // do nothing.
                if (info != null && !info.isEmpty()) {
                    MessageDialog dialog = new MessageDialog(this, titleName, info);
                    dialog.show();
                }
                break;
        }


    }

    /**
     * Binds related videos from the activity's datalist, reading the field on each call, so a list
     * swapped in by setDataList shows once the adapter is refreshed.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Lets code that gets only the adapter, such as the item listeners built in
         * onBindViewHolder, reach the enclosing activity.
         */
        public final VideoDetailActivity activity = VideoDetailActivity.this;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // Title and poster are filled only when the list has items, but the click and focus
            // listeners below are attached on every bind and replace those from an earlier use of
            // the recycled holder.
            if (datalist != null && datalist.size() > 0) {
                VideoDetailActivity.VideoAdapter.VideoViewHolder videoHolder = (VideoDetailActivity.VideoAdapter.VideoViewHolder) holder;
                videoHolder.tv_title.setText(datalist.get(position).unitname);
                ImageLoader.create(VideoDetailActivity.this).loadImage(datalist.get(position).v_pic).into(videoHolder.posterImage);
            }

            final VideoDetailActivity.VideoAdapter.VideoViewHolder videoHolder = (VideoDetailActivity.VideoAdapter.VideoViewHolder) holder;
            // The click listener gets the adapter and the bound position; the focus listener gets
            // the adapter and the holder itself.
            videoHolder.itemFrame.setOnClickListener(new RecItemClickListener(this, position));
            videoHolder.itemFrame.setOnFocusChangeListener(new RecItemFocusListener(this, holder));

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item inflates item_related_video without attaching it, leaving the RecyclerView
            // to add it to the grid.
            View view = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.item_related_video, parent, false);
            return new VideoDetailActivity.VideoAdapter.VideoViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Matches the bind step: the grid shows exactly datalist.size() cells.
            return datalist.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout itemFrame;
            public ImageView posterImage;
            public TextView tv_title;
            public RelativeLayout itemRoot;

            public VideoViewHolder(View itemView) {
                super(itemView);
                // Looks up the item views once per holder so binding does not repeat findViewById;
                // the click and focus listeners go on rl_frame.
                itemFrame = (FrameLayout) itemView.findViewById(R.id.rl_frame);
                itemRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
                posterImage = (ImageView) itemView.findViewById(R.id.iv_coverrec);
                tv_title = (TextView) itemView.findViewById(R.id.tv_episodetitle);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page and session on pause; onResume opens them again under the same
        // page name, so each visit is counted between the two.
        MobclickAgent.onPageEnd("VideoDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onPageStart("VideoDetailActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only key-down events are handled here; everything not consumed goes to the default
        // handling in super.onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {

                // 方向键上
                case KeyEvent.KEYCODE_DPAD_UP:
                    Log.e(TAG, "KEYCODE_DPAD_UP-->");
                    break;

                // 方向键下
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    Log.e(TAG, "KEYCODE_DPAD_DOWN-->");


                    // While a shake is running on either axis, D-pad keys are consumed so shakes
                    // don't overlap and focus stays put.
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    } else {
                        if (focusedView == null) break;
                        // If there is a view below, break passes the key to default handling,
                        // which moves focus; only when nothing lies below does the focused view
                        // shake vertically and the key get consumed.
                        nextFocusView = focusedView.focusSearch(View.FOCUS_DOWN);
                        if (nextFocusView != null) break;
                        if (focusedView != null) {
                            ShakeAnimator.shakeY(focusedView);

                        }
                    }
                    return true;

                // 方向键左
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Same pattern as the down key, but it searches left and shakes horizontally
                    // when nothing is there.
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    } else {
                        if (focusedView == null) break;
                        nextFocusView = focusedView.focusSearch(View.FOCUS_LEFT);
                        if (nextFocusView != null) break;
                        if (focusedView != null) {
                            ShakeAnimator.shakeX(focusedView);

                        }
                    }
                    return true;

                // 方向键右
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Same as left but searching to the right, again with a horizontal shake at
                    // the edge.
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    } else {
                        if (focusedView == null) break;
                        nextFocusView = focusedView.focusSearch(View.FOCUS_RIGHT);
                        if (nextFocusView != null) break;
                        if (focusedView != null) {
                            ShakeAnimator.shakeX(focusedView);

                        }
                    }
                    return true;

                // 从外部链接进入时，返回键回到首页
                case KeyEvent.KEYCODE_BACK: {
                    // After a deep-link launch with home=1, back opens the main tab screen marked
                    // fromdeeplink=1 and closes this one instead of just closing. homeFlag is
                    // reset first, so this happens at most once; any other value falls through to
                    // default back handling.
                    if ("1".equals(homeFlag)) {
                        homeFlag = "0";
                        Intent mIntent = new Intent(this, TabMainActivity.class);
                        mIntent.putExtra("fromdeeplink", 1);
                        startActivity(mIntent);
                        finish();
                        return true;
                    }

                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The static get/set methods from here down each read or write one field of the given activity
     * and return the value now stored; they don't refresh any view.
     */
    public static String setInfo(VideoDetailActivity activity, String info) {
        activity.info = info;
        return activity.info;
    }

    public static String setCurrentEpisode(VideoDetailActivity activity, String currentEpisode) {
        activity.currentEpisode = currentEpisode;
        return activity.currentEpisode;
    }

    public static String setPlayUrl(VideoDetailActivity activity, String playUrl) {
        activity.playUrl = playUrl;
        return activity.playUrl;
    }

    public static String setTitleName(VideoDetailActivity activity, String titleName) {

        activity.titleName = titleName;
        return activity.titleName;
    }

    public static String setVideoId(VideoDetailActivity activity, String videoId) {
        activity.videoid = videoId;
        return activity.videoid;
    }

    public static String setVideoType(VideoDetailActivity activity, String videoType) {
        activity.v_type = videoType;
        return activity.v_type;
    }

    public static String setCourse(VideoDetailActivity activity, String course) {

        activity.course = course;
        return activity.course;
    }

    public static String setUnitName(VideoDetailActivity activity, String unitName) {

        activity.unitname = unitName;
        return activity.unitname;
    }

    public static String setGradeLabel(VideoDetailActivity activity, String gradeLabel) {

        activity.gradeLabel = gradeLabel;
        return activity.gradeLabel;
    }

    public static String setGrade(VideoDetailActivity activity, String grade) {

        activity.grade = grade;
        return activity.grade;
    }

    public static String setCourseId(VideoDetailActivity activity, String courseId) {

        activity.courseid = courseId;
        return activity.courseid;
    }

    public static String setCoverUrl(VideoDetailActivity activity, String coverUrl) {

        activity.coverUrl = coverUrl;
        return activity.coverUrl;
    }

    public static int setEpisodeCount(VideoDetailActivity activity, int episodeCount) {

        activity.episodeCount = episodeCount;
        return activity.episodeCount;
    }

    /**
     * Title handed to the episode chooser. The video cache path sets it to the incoming title; the
     * unit cache path sets it to a composed grade, course and unit string.
     */
    public String displayTitle;

    /**
     * Raw ArrayList types: the element type is not checked here, but the chooser and player get
     * this list as the episode list.
     */
    public static ArrayList setCountList(VideoDetailActivity activity, ArrayList list) {

        activity.vcountlist = list;
        return activity.vcountlist;
    }

    public static ArrayList setDataList(VideoDetailActivity activity, ArrayList list) {

        activity.datalist = list;
        return activity.datalist;
    }

    public static ImageView getCoverImage(VideoDetailActivity activity) {
        return activity.coverImage;
    }

    public static String getCoverUrl(VideoDetailActivity activity) {
        return activity.coverUrl;
    }

    public static TextView getInfoText(VideoDetailActivity activity) {
        return activity.infoText;
    }

    public static TextView getTitleText(VideoDetailActivity activity) {

        return activity.tv_title;
    }

    public static TextView getSubtitleText(VideoDetailActivity activity) {

        return activity.subtitleText;
    }

    public static String getInfo(VideoDetailActivity activity) {
        return activity.info;
    }

    public static TextView getNoticeText(VideoDetailActivity activity) {

        return activity.noticeText;
    }

    public static int getEpisodeCount(VideoDetailActivity activity) {
        return activity.episodeCount;
    }

    public static VideoDetailActivity.VideoAdapter getAdapter(VideoDetailActivity activity) {
        return activity.adapter;
    }

    public static String getVideoId(VideoDetailActivity activity) {
        return activity.videoid;
    }

    public static String getCurrentEpisode(VideoDetailActivity activity) {
        return activity.currentEpisode;
    }

    public static LinearLayout getPlayButton(VideoDetailActivity activity) {
        return activity.playButton;
    }

    public static LinearLayout getDramasButton(VideoDetailActivity activity) {
        return activity.dramasButton;
    }

    public static LinearLayout getPayButton(VideoDetailActivity activity) {
        return activity.payButton;
    }

    public static FrameLayout getPosterFrame(VideoDetailActivity activity) {
        return activity.fl_poster;
    }

    public static TextView getInfoButton(VideoDetailActivity activity) {
        return activity.infoButton;
    }

    public static Animation getFocusAnimation(VideoDetailActivity activity) {
        return activity.focusAnimation;
    }

    public static ProgressBar getProgressBar(VideoDetailActivity activity) {
        return activity.pb_bar;
    }

    public static Handler getHandler(VideoDetailActivity activity) {
        return activity.handler;
    }

    public static Gson getGson(VideoDetailActivity activity) {
        return activity.gson;
    }

    public static String getVideoType(VideoDetailActivity activity) {
        return activity.v_type;
    }

    public static String getCourse(VideoDetailActivity activity) {
        return activity.course;
    }

    public static String getGradeLabel(VideoDetailActivity activity) {
        return activity.gradeLabel;
    }

    public static String getUnitName(VideoDetailActivity activity) {
        return activity.unitname;
    }

    public static String getGrade(VideoDetailActivity activity) {
        return activity.grade;
    }

    public static String getCourseId(VideoDetailActivity activity) {
        return activity.courseid;
    }

    public static ArrayList<VideoDetailModel.RecData> getDataList(VideoDetailActivity activity) {
        return activity.datalist;
    }

    /**
     * The only place focusedView is set; onKeyDown uses it as the start of its focus search and as
     * the view it shakes.
     */
    public static View setFocusedView(VideoDetailActivity activity, View focusedView) {
        activity.focusedView = focusedView;
        return activity.focusedView;
    }

    public static ScrollView getScrollRoot(VideoDetailActivity activity) {
        return activity.sl_root;
    }

    public static boolean isFromDeepLink(VideoDetailActivity activity) {
        return activity.fromDeepLink;
    }

    /**
     * The only way to set fromDeepLink to true, which stops onCreate's unit branch from working
     * the title into the chooser title.
     */
    public static boolean setFromDeepLink(VideoDetailActivity activity, boolean fromDeepLink) {
        activity.fromDeepLink = fromDeepLink;
        return activity.fromDeepLink;
    }

    /**
     * Three outcomes in order: no network shows a toast and does nothing else; network but no play
     * quota opens the pay screen; otherwise the player starts.
     */
    public void playVideo(String videoId, String playUrl, String title, String vposition, String v_type) {
        // getAccessType reports no network as the string "ACCESS_TYPE_ERROR"; the comparison is on
        // that exact text.
        if (NetworkUtil.getAccessType(this).equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(this, "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.checkPlayQuota()) {
            MobclickAgent.onEvent(this, "BTN_PAY_ACTIVITY");
            Intent mIntent = new Intent();
            mIntent.setClass(this, MyEduPayActivity.class);
            startActivity(mIntent);
        } else {

            Intent mIntent = new Intent();
            mIntent.setClass(this, VideoPlayActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("dramslist", vcountlist);
            mIntent.putExtra("bundle", mBundle);
            // the played video is episode currentEpisode (counted from 1) of the list
            mIntent.putExtra("playindex", Integer.parseInt(currentEpisode) - 1);
            mIntent.putExtra("vid", videoId);
            mIntent.putExtra("title", title);
            mIntent.putExtra("playpath", playUrl);
            mIntent.putExtra("vposition", vposition);
            mIntent.putExtra("v_type", v_type);

            startActivity(mIntent);
        }
    }

}
