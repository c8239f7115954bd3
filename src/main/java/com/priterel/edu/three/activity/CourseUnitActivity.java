/*
 * Shows the units of one course as two four-column grids, a basic and an enhanced edition, on a
 * full-screen, keep-awake screen driven by the remote's D-pad. Course id, grade and subject come
 * from intent extras or, when the intent carries a URI, from its query parameters, which then
 * override the extras. The unit lists are loaded in one of two ways: from the file cache, after
 * which message 1000 goes to the handler, or by a network request answered by
 * CourseUnitRequestCallback. Static getters and setters expose the fields to outside code, such as
 * the handler, callback and listener objects that receive this activity or its adapters. Choosing
 * a unit opens the video detail screen.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.detail.callback.CourseUnitEnhancedClickListener;
import app.detail.callback.CourseUnitFocusListener;
import app.detail.callback.CourseUnitHandler;
import app.detail.callback.CourseUnitItemClickListener;
import app.detail.callback.CourseUnitRequestCallback;
import app.detail.callback.CourseUnitEnhancedFocusListener;
import app.util.HttpManager;
import app.util.FileCache;
import app.util.ImageLoader;
import app.util.JsonRequest;
import app.util.NetworkUtil;
import app.util.SharedPrefs;
import app.course.ShakeAnimator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.model.CourseUnitModel;

import java.util.ArrayList;

public class CourseUnitActivity extends AppCompatActivity {

    public String courseid;
    public String grade;
    public String course;
    public String subjectName;
    public String title;
    public TextView basicTitle;
    public TextView enhancedTitle;
    public RecyclerView basicRecycler;
    public RecyclerView enhancedRecycler;
    public Animation scaleAnimation;

    /**
     * View last reported through setFocusedView; onKeyDown searches for neighbours from it, and
     * while it is null the D-pad keys are not handled here.
     */
    public View focusedView;
    public View nextFocusView;

    /**
     * Both lists start empty, so getItemCount returns 0 before any data arrives; the cache path
     * and the static setters replace a whole list rather than filling it.
     */
    public ArrayList<CourseUnitModel.Unitdata> basicslist = new ArrayList<>();
    public ArrayList<CourseUnitModel.Unitdata> enhancedlist = new ArrayList<>();
    public Gson gson;

    public String gradeName = "";
    public TextView hintView;
    public ProgressBar pb_bar;

    /**
     * Back-key mode, "0" by default; a URI overwrites it with its "home" query parameter, which is
     * null when that parameter is absent.
     */
    public String homeFlag = "0";

    public static ProgressBar getProgressBar(CourseUnitActivity activity) {
        return activity.pb_bar;
    }

    public static TextView getHintView(CourseUnitActivity activity) {
        return activity.hintView;
    }

    public static String getCourseId(CourseUnitActivity activity) {
        return activity.courseid;
    }

    public static String getGradeId(CourseUnitActivity activity) {
        return activity.grade;
    }

    public static String getCourse(CourseUnitActivity activity) {
        return activity.course;
    }

    public static Animation getFocusAnimation(CourseUnitActivity activity) {
        return activity.scaleAnimation;
    }

    public static ArrayList<CourseUnitModel.Unitdata> getBasicsList(CourseUnitActivity activity) {
        return activity.basicslist;
    }

    public static TextView getBasicTitle(CourseUnitActivity activity) {
        return activity.basicTitle;
    }

    public static ArrayList<CourseUnitModel.Unitdata> getEnhancedList(CourseUnitActivity activity) {
        return activity.enhancedlist;
    }

    public static TextView getEnhancedTitle(CourseUnitActivity activity) {
        return activity.enhancedTitle;
    }

    public BasicUnitAdapter basicAdapter;

    public static BasicUnitAdapter getBasicAdapter(CourseUnitActivity activity) {
        return activity.basicAdapter;
    }

    public EnhancedUnitAdapter enhancedAdapter;

    public static EnhancedUnitAdapter getEnhancedAdapter(CourseUnitActivity activity) {
        return activity.enhancedAdapter;
    }

    public static Gson getGson(CourseUnitActivity activity) {
        return activity.gson;
    }

    public static Handler getHandler(CourseUnitActivity activity) {
        return activity.handler;
    }

    /**
     * Built at construction with a reference to this activity; onCreate posts message 1000 to it
     * after a successful cache read.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new CourseUnitHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags( // 保持屏幕常亮，并全屏显示
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_course_unit);
        // HTML escaping is disabled so characters such as < or & stay literal when this Gson
        // writes JSON.
        gson = new GsonBuilder().disableHtmlEscaping().create();

        basicTitle = (TextView) findViewById(R.id.basic_title);
        enhancedTitle = (TextView) findViewById(R.id.enhance_title);
        basicRecycler = (RecyclerView) findViewById(R.id.basic_recyler);
        enhancedRecycler = (RecyclerView) findViewById(R.id.enhanced_recyler);
        pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
        hintView = (TextView) findViewById(R.id.textview_hint);
        // Grows a view to 106% around its centre over 150 ms; fillAfter keeps the enlarged size
        // once the animation ends instead of snapping back.
        scaleAnimation = new ScaleAnimation(1.0f, 1.06f, 1.0f, 1.06f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        courseid = getIntent().getStringExtra("courseid");
        grade = getIntent().getStringExtra("grade");
        course = getIntent().getStringExtra("course");
        title = getIntent().getStringExtra("title");
        // URI data takes priority: the four values and homeFlag are each overwritten with their
        // query parameter, so a parameter missing from the URI becomes null even if the extra was
        // set. An exception is only printed, and whatever was assigned before it is kept.
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String host = uri.getHost();
                String path = uri.getPath();
                String query = uri.getQuery();
                Log.e("CourseUnitActivity", "host = " + host + " path = " + path + " query = " + query);
                courseid = uri.getQueryParameter("courseid");
                grade = uri.getQueryParameter("grade");
                course = uri.getQueryParameter("course");
                title = uri.getQueryParameter("title");
                homeFlag = uri.getQueryParameter("home");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Unmatched or missing values leave subjectName null and gradeName empty.
        if ("1".equals(course)) {
            subjectName = "语文";
        } else if ("2".equals(course)) {
            subjectName = "数学";
        } else if ("3".equals(course)) {
            subjectName = "英语";
        }

        if ("3".equals(grade)) {
            gradeName = "三";
        } else if ("4".equals(grade)) {
            gradeName = "四";
        } else if ("5".equals(grade)) {
            gradeName = "五";
        } else if ("6".equals(grade)) {
            gradeName = "六";
        }
        // Example: grade "4", course "2" and title "Unit A" give 四年级 数学 Unit A（基础版） here, and the
        // same text ending in （提高版） for the enhanced grid.
        basicTitle.setText(gradeName + "年级 " + subjectName + " " + title+"（基础版）");
        enhancedTitle.setText(gradeName + "年级 " + subjectName + " " + title+"（提高版）");
        // Both grids use four columns and the same settings; the recyclers themselves are not
        // focusable, so D-pad focus goes to the items' click areas, which carry the listeners
        // bound in the adapters.
        GridLayoutManager basicLayoutManager = new GridLayoutManager(this, 4);
        basicRecycler.setLayoutManager(basicLayoutManager);
        basicRecycler.setNestedScrollingEnabled(false);
        basicRecycler.setHasFixedSize(true);
        basicRecycler.setFocusable(false);
        basicAdapter = new BasicUnitAdapter();
        basicRecycler.setAdapter(basicAdapter);
        GridLayoutManager enhancedLayoutManager = new GridLayoutManager(this, 4);
        enhancedRecycler.setLayoutManager(enhancedLayoutManager);
        enhancedRecycler.setNestedScrollingEnabled(false);
        enhancedRecycler.setHasFixedSize(true);
        enhancedRecycler.setFocusable(false);
        enhancedAdapter = new EnhancedUnitAdapter();
        enhancedRecycler.setAdapter(enhancedAdapter);

        // unitexpire is read from shared preferences with a default of 0; 0 bypasses the cache and
        // goes straight to the network, and any other value is passed to FileCache.readCache with
        // the key.
        int unitHourTime = (Integer) SharedPrefs.getValue("unitexpire", Integer.valueOf(0));
        //分情况进行读缓存
        if (unitHourTime == 0) {
            requestUnits();
            return;
        }
        // The cache key is the request address followed by courseid, grade and course with no
        // separator; for example courseid "12", grade "3" and course "1" append "1231".
        String cacheKey = "http://api.edu.example/course/courseunit" + courseid + grade + course;
        String data = FileCache.readCache(this, cacheKey, unitHourTime);
        // Three outcomes: null triggers requestUnits; a non-empty string is parsed and, if Gson
        // yields a model, replaces both lists; an empty string does neither, so the lists stay
        // empty and no request is made.
        if (data != null) {
            if (!data.isEmpty()) {
                CourseUnitModel model = gson.fromJson(data, CourseUnitModel.class);
                if (model != null) {
                    CourseUnitModel.CourseData courseData = model.data;
                    basicslist = courseData.basicslist;
                    enhancedlist = courseData.enhancedlist;
                    // The lists are assigned before the message is posted, so the handler sees the
                    // cached data when it processes message 1000.
                    handler.sendEmptyMessage(1000);
                }
            }
        } else {
            requestUnits();
        }
    }

    /**
     * For each D-pad direction, a key that arrives while a ShakeAnimator run is in progress is
     * swallowed. With no tracked focused view, the key is reported unhandled. If focusSearch finds
     * no neighbour in that direction, the focused view shakes (horizontally for left and right,
     * vertically for up and down) and the key is consumed. Otherwise false is returned so the
     * framework moves focus itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    if (focusedView == null) {
                        break;
                    }
                    nextFocusView = focusedView.focusSearch(View.FOCUS_LEFT);
                    if (nextFocusView == null) {
                        ShakeAnimator.shakeX(focusedView);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    if (focusedView == null) {
                        break;
                    }
                    nextFocusView = focusedView.focusSearch(View.FOCUS_RIGHT);
                    if (nextFocusView == null) {
                        ShakeAnimator.shakeX(focusedView);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    if (focusedView == null) {
                        break;
                    }
                    nextFocusView = focusedView.focusSearch(View.FOCUS_UP);
                    if (nextFocusView == null) {
                        ShakeAnimator.shakeY(focusedView);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    if (focusedView == null) {
                        break;
                    }
                    nextFocusView = focusedView.focusSearch(View.FOCUS_DOWN);
                    if (nextFocusView == null) {
                        ShakeAnimator.shakeY(focusedView);
                        return true;
                    }
                    break;
                // Back depends on homeFlag: null gives the default handling; "1" opens
                // TabMainActivity with fromdeeplink = 1 and closes this screen; "2" finishes and
                // also passes the key to the default handling; "0" finishes and consumes the key;
                // any other value falls through to return false.
                case KeyEvent.KEYCODE_BACK:
                    if (homeFlag == null) {
                        return super.onKeyDown(keyCode, event);
                    }
                    if (homeFlag.equals("1")) {
                        homeFlag = "0";
                        Intent intent = new Intent(this, TabMainActivity.class);
                        intent.putExtra("fromdeeplink", 1);
                        startActivity(intent);
                        finish();
                        return true;
                    }else if(homeFlag.equals("2")){
                        homeFlag = "0";
                        finish();
                        return super.onKeyDown(keyCode, event);
                    }else if(homeFlag.equals("0")){
                        finish();
                        return true;
                    }
                    break;
            }
        }
        // Anything not consumed above, including keys other than the D-pad and Back, is reported
        // unhandled.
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

    /**
     * Posts courseid, grade and course as JSON properties; the reply goes to a
     * CourseUnitRequestCallback holding this activity. Exceptions while building or sending are
     * only printed, so the lists keep their current contents.
     */
    public void requestUnits() {
        try {
            JsonRequest jr = new JsonRequest(this);
            jr.getRequestParams().addProperty("courseid", courseid);
            jr.getRequestParams().addProperty("grade", grade);
            jr.getRequestParams().addProperty("course", course);
            HttpManager.getInstance().postRequest("http://api.edu.example/course/courseunit", jr, new CourseUnitRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each static setter assigns the field and returns the value passed in; the list setters take
     * a raw ArrayList, so element types are not checked at compile time.
     */
    public static View setFocusedView(CourseUnitActivity activity, View focusedView) {
        activity.focusedView = focusedView;
        return focusedView;
    }

    public static ArrayList setEnhancedList(CourseUnitActivity activity, ArrayList enhancedlist) {
        activity.enhancedlist = enhancedlist;
        return enhancedlist;
    }

    public static ArrayList setBasicsList(CourseUnitActivity activity, ArrayList basicslist) {
        activity.basicslist = basicslist;
        return basicslist;
    }

    /**
     * Starts VideoDetailActivity for one unit, unless NetworkUtil reports ACCESS_TYPE_ERROR, in
     * which case only a short toast asking the user to check the network or retry is shown.
     */
    public void openVideoDetail(String unitname) {
        Intent intent;
        if (NetworkUtil.getAccessType(this).equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(CourseUnitActivity.this, "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        intent = new Intent();
        intent.setClass(CourseUnitActivity.this, VideoDetailActivity.class);
        intent.putExtra("grade", grade);
        intent.putExtra("courseid", courseid);
        intent.putExtra("course", course);
        intent.putExtra("unitname", unitname);
        // mtitle reuses the grid title without the edition suffix, e.g. 四年级 数学 Unit A.
        intent.putExtra("mtitle", gradeName + "年级 " + subjectName + " " + title);
        startActivity(intent);
    }

    /**
     * 基础版单元适配器，添加点击监听
     */
    public class BasicUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Reference to the enclosing activity, reachable by code that holds only the adapter.
         */
        public final CourseUnitActivity activity = CourseUnitActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int itemType) {
            View layout = LayoutInflater.from(CourseUnitActivity.this).inflate(R.layout.basic_item, recyclerView, false);
            return new BasicUnitHolder(layout);
        }

        /**
         * Text and cover image are filled only when the list has entries, but the click and focus
         * listeners are attached on every bind and rebuilt with the current position, so a
         * recycled holder does not keep an old index.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (basicslist != null && basicslist.size() > 0) {
                BasicUnitHolder viewHolder = (BasicUnitHolder) holder;
                viewHolder.tv_title.setText(basicslist.get(position).unit_name);
                ImageLoader.create(CourseUnitActivity.this).loadImage(basicslist.get(position).unit_pic)
                        .into(viewHolder.coverImage);
            }
            BasicUnitHolder viewHolder = (BasicUnitHolder) holder;
            viewHolder.clickArea.setOnClickListener(new CourseUnitItemClickListener(this, position));
            viewHolder.clickArea.setOnFocusChangeListener(new CourseUnitFocusListener(this, holder));
        }

        /**
         * Reads the activity's list field on every call, so a list swapped in by setBasicsList or
         * the cache path is counted the next time the RecyclerView asks.
         */
        @Override
        public int getItemCount() {
            return basicslist.size();
        }

        /**
         * Holds the views of one grid cell; clickArea is the view that carries the click and focus
         * listeners.
         */
        public class BasicUnitHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout;
            public FrameLayout clickArea;
            public ImageView coverImage;
            public TextView tv_title;

            public BasicUnitHolder(View parent) {
                super(parent);
                rootLayout = (RelativeLayout) parent
                        .findViewById(R.id.course_root);
                clickArea = (FrameLayout) parent
                        .findViewById(R.id.course_area);
                coverImage = (ImageView) parent
                        .findViewById(R.id.iv_tab_icon);
                tv_title = (TextView) parent
                        .findViewById(R.id.unit_basic_title);
            }
        }

    }


    /**
     * 提高版单元适配器，添加点击监听
     */
    public class EnhancedUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final CourseUnitActivity activity = CourseUnitActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int itemType) {
            // Basic and enhanced adapters inflate the same basic_item layout and look up the same
            // view ids.
            View layout = LayoutInflater.from(CourseUnitActivity.this).inflate(R.layout.basic_item, recyclerView, false);
            return new EnhancedUnitHolder(layout);
        }

        /**
         * Same binding as the basic grid, but it reads enhancedlist and uses the enhanced click
         * and focus listener classes.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (enhancedlist != null && enhancedlist.size() > 0) {
                EnhancedUnitHolder viewHolder = (EnhancedUnitHolder) holder;
                viewHolder.tv_title.setText(enhancedlist.get(position).unit_name);
                ImageLoader.create(CourseUnitActivity.this).loadImage(enhancedlist.get(position).unit_pic)
                        .into(viewHolder.coverImage);
            }
            EnhancedUnitHolder viewHolder = (EnhancedUnitHolder) holder;
            viewHolder.clickArea.setOnClickListener(new CourseUnitEnhancedClickListener(this, position));
            viewHolder.clickArea.setOnFocusChangeListener(new CourseUnitEnhancedFocusListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return enhancedlist.size();
        }

        public class EnhancedUnitHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout;
            public FrameLayout clickArea;
            public ImageView coverImage;
            public TextView tv_title;

            public EnhancedUnitHolder(View parent) {
                super(parent);
                rootLayout = (RelativeLayout) parent
                        .findViewById(R.id.course_root);
                clickArea = (FrameLayout) parent
                        .findViewById(R.id.course_area);
                coverImage = (ImageView) parent
                        .findViewById(R.id.iv_tab_icon);
                tv_title = (TextView) parent
                        .findViewById(R.id.unit_basic_title);
            }
        }
    }
}
