/*
 * Lists episode or course titles in a vertical list for D-pad navigation. When the intent carries
 * a "bundle" extra, the serialized episode list comes from it, the title comes from a separate
 * extra, and fromBundle is true. Otherwise grade, course, courseid and unitname come from extras
 * or a deep-link URI, and the list comes from a file cache or from a network request whose
 * callback fills courselist. DramaAdapter reads whichever list fromBundle selects, and the static
 * accessors and setters let the callback and listener classes read and change the fields. Arrow
 * keys with no focus target in their direction shake the focused view, and Back is routed by
 * homeFlag.
 */
package com.priterel.edu.three.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.course.ShakeAnimator;
import app.detail.callback.ChoiceDramasCourseCallback;
import app.detail.callback.ChoiceDramasFocusListener;
import app.detail.callback.ChoiceDramasItemClickListener;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.util.SharedPrefs;
import app.util.FileCache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.leanback.recycle.RecyclerViewTV;
import com.priterel.edu.three.model.CourseListModel;
import com.priterel.edu.three.model.VideoDetailModel;

import java.util.ArrayList;

public class ChoiceDramasActivity extends Activity {

    /**
     * Episode list used only when fromBundle is true. It becomes null if the bundle has no
     * "dramslist", and the adapter treats a null list as empty.
     */
    public ArrayList<VideoDetailModel.CountData> datalist = new ArrayList<>();
    /**
     * Course list used when fromBundle is false. The cache path in onCreate or setCourselist
     * replaces it wholesale.
     */
    public ArrayList<CourseListModel.CourseData> courselist = new ArrayList<>();
    public String title;
    public boolean fromBundle;
    public String course;
    public String grade;
    public TextView tv_title;
    public RecyclerViewTV recyclerView;
    public DramaAdapter adapter;
    public TextView tipText;
    public ProgressBar pb_bar;
    /**
     * Stays false until a row other than position 0 has been bound. While it is false, binding row
     * 0 gives that row focus and the selected background.
     */
    public boolean focusAssigned;
    /**
     * Set from outside through setFocusedView. While it is null, arrow keys are left to the
     * system.
     */
    public View focusedView;
    public Animation focusAnimation;

    public Gson gson;
    public String courseid;
    public String unitname;


    public String TAG = "ChoiceDramasActivity";
    public View nextFocusView;
    /**
     * Back-key mode. It starts as "0", and a deep link's home parameter overwrites it; a link
     * without that parameter makes it null.
     */
    public String homeFlag = "0";


    /**
     * These static accessors take the activity as an argument, so classes outside it can reach its
     * fields.
     */
    public static Gson getGson(ChoiceDramasActivity activity) {
        return activity.gson;
    }

    public static ProgressBar getPbBar(ChoiceDramasActivity activity) {
        return activity.pb_bar;
    }

    public static boolean isFromBundle(ChoiceDramasActivity activity) {
        return activity.fromBundle;
    }

    public static ArrayList<VideoDetailModel.CountData> getDatalist(ChoiceDramasActivity activity) {
        return activity.datalist;
    }

    public static boolean isFocusAssigned(ChoiceDramasActivity activity) {
        return activity.focusAssigned;
    }

    public static TextView getTipText(ChoiceDramasActivity activity) {
        return activity.tipText;
    }

    public static ArrayList<CourseListModel.CourseData> getCourselist(ChoiceDramasActivity activity) {
        return activity.courselist;
    }

    public static String getCourse(ChoiceDramasActivity activity) {
        return activity.course;
    }

    public static String getGrade(ChoiceDramasActivity activity) {
        return activity.grade;
    }

    public static String getUnitname(ChoiceDramasActivity activity) {
        return activity.unitname;
    }

    public static TextView getTvTitle(ChoiceDramasActivity activity) {
        return activity.tv_title;
    }

    public static DramaAdapter getAdapter(ChoiceDramasActivity activity) {
        return activity.adapter;
    }

    public static String getCourseid(ChoiceDramasActivity activity) {
        return activity.courseid;
    }

    /**
     * The setters return the value they stored, so a caller can use them inside an expression.
     */
    public static boolean setFocusAssigned(ChoiceDramasActivity activity, boolean assigned) {
        activity.focusAssigned = assigned;
        return assigned;
    }

    public static View setFocusedView(ChoiceDramasActivity activity, View view) {
        activity.focusedView = view;
        return view;
    }

    public static ArrayList setCourselist(ChoiceDramasActivity activity, ArrayList courselist) {
        activity.courselist = courselist;
        return courselist;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置页面标题全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_choicedramas);

        gson = new GsonBuilder().disableHtmlEscaping().create();
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerViewTV) findViewById(R.id.recycler_view);
        pb_bar = (ProgressBar) findViewById(R.id.pb_movie_detail);
        tipText = (TextView) findViewById(R.id.tv_tip);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The list itself is not focusable, so D-pad focus lands on the row layouts instead.
        recyclerView.setFocusable(false);
        adapter = new DramaAdapter();
        recyclerView.setAdapter(adapter);

        // Scales from 1 to 1.04 on both axes around the view's centre over 150 ms, and stays at
        // the enlarged size after it ends.
        focusAnimation = new ScaleAnimation(1f, 1.04f, 1f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusAnimation.setDuration(150);
        focusAnimation.setFillAfter(true);
        focusAnimation.setFillBefore(false);

        // A "bundle" extra means the caller already has the episode list, so nothing is loaded and
        // the progress bar and tip are hidden.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            pb_bar.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);

            // Unchecked cast of the Serializable stored under "dramslist".
            datalist = (ArrayList<VideoDetailModel.CountData>) bundle.getSerializable("dramslist");
            title = getIntent().getStringExtra("title");
            tv_title.setText(title);
            fromBundle = true;
        } else {

            // Values from extras are read first and serve as defaults for the deep-link branch
            // below.
            grade = getIntent().getStringExtra("grade");
            course = getIntent().getStringExtra("course");
            courseid = getIntent().getStringExtra("courseid");
            unitname = getIntent().getStringExtra("unitname");

            fromBundle = false;


            try {
                // For a deep link, each query parameter replaces the matching extra, and a
                // parameter missing from the URI sets that field to null. Any exception is
                // printed, and the fields assigned before it keep their values.
                Uri uri = getIntent().getData();
                if (uri != null) {
                    Log.e(TAG, "host = " + uri.getHost() + " path = " + uri.getPath() + " query = " + uri.getQuery());

                    courseid = uri.getQueryParameter("courseid");
                    grade = uri.getQueryParameter("grade");
                    course = uri.getQueryParameter("course");
                    unitname = uri.getQueryParameter("unitname");
                    homeFlag = uri.getQueryParameter("home");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // An expiry of 0, which is also the default when the preference is unset, skips the
            // cache and goes straight to the network.
            int expire = (int) SharedPrefs.getValue("unitdetailexpire", 0);
            if (expire != 0) {
                // The cache key is the request address with grade, unitname, courseid and course
                // appended without separators. For grade "3", unitname "U1", courseid "42" and
                // course "2", the key ends in "3U1422".
                String result = FileCache.readCache(this, "http://api.learning.example/course/courselist" + grade + unitname + courseid + course, expire);
                if (null != result) {
                    // If nothing is cached, or parsing yields null, the data is fetched from the
                    // network instead.
                    CourseListModel courseListModel = gson.fromJson(result, CourseListModel.class);
                    if (null != courseListModel) {
                        pb_bar.setVisibility(View.GONE);
                        tipText.setVisibility(View.GONE);

                        // The cached response replaces courselist with its data.vcountlist.
                        courselist = courseListModel.data.vcountlist;
                        String courseText = null;
                        // Codes 1/2/3 map to Chinese, maths and English. Any other code, or none,
                        // leaves courseText null, and the title then shows "null".
                        if ("1".equals(course)) {
                            courseText = "语文";
                        } else if ("2".equals(course)) {
                            courseText = "数学";
                        } else if ("3".equals(course)) {
                            courseText = "英语";
                        }
                        // For grade "3", course "2", v_name "Fractions" and unitname "U1", the
                        // title reads "3 年级- 数学- Fractions- U1".
                        tv_title.setText(grade + " 年级- " + courseText + "- " + courseListModel.data.v_name + "- " + unitname);
                        adapter.notifyDataSetChanged();
                    } else {
                        loadCourseList();
                    }
                } else {
                    loadCourseList();
                }
            } else {
                loadCourseList();
            }
        }
    }

    /**
     * Posts grade, courseid, course and unitname, and ChoiceDramasCourseCallback, given this
     * activity, handles the response. An exception thrown while building or sending the request is
     * printed and swallowed.
     */
    public void loadCourseList() {
        try {
            JsonRequest request = new JsonRequest(this);
            request.getRequestParams().addProperty("grade", grade);
            request.getRequestParams().addProperty("courseid", courseid);
            request.getRequestParams().addProperty("course", course);
            request.getRequestParams().addProperty("unitname", unitname);
            HttpManager.getInstance().postRequest("http://api.learning.example/course/courselist", request, new ChoiceDramasCourseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ACTION_DOWN events are handled. Returning false hands the key to the system's default
     * handling, and returning true consumes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // While ShakeAnimator reports either axis running, every arrow key is consumed
                    // and focus does not move.
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true; // 屏幕正在晃动
                    }
                    if (null == focusedView) {
                        return false;
                    }
                    // If focusSearch finds a neighbour to the left, the default handling moves
                    // focus there. Only when there is no neighbour is shakeX called on the focused
                    // view and the key consumed.
                    nextFocusView = focusedView.focusSearch(View.FOCUS_LEFT);
                    if (nextFocusView != null) {
                        return false;
                    }
                    ShakeAnimator.shakeX(focusedView);
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true; // 屏幕正在晃动
                    }
                    if (null == focusedView) {
                        return false;
                    }
                    nextFocusView = focusedView.focusSearch(View.FOCUS_RIGHT);

                    if (nextFocusView != null) {
                        return false;
                    }
                    ShakeAnimator.shakeX(focusedView);
                    return true;

                case KeyEvent.KEYCODE_DPAD_UP:
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true; // 屏幕正在晃动
                    }
                    if (null == focusedView) {
                        return false;
                    }
                    // Up and down follow the same rule as left and right, but call shakeY instead
                    // of shakeX.
                    nextFocusView = focusedView.focusSearch(View.FOCUS_UP);
                    if (nextFocusView != null) {
                        return false;
                    }
                    ShakeAnimator.shakeY(focusedView);
                    return true;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true; // 屏幕正在晃动
                    }
                    if (null == focusedView) {
                        return false;
                    }
                    nextFocusView = focusedView.focusSearch(View.FOCUS_DOWN);

                    if (nextFocusView != null) {
                        return false;
                    }
                    ShakeAnimator.shakeY(focusedView);
                    return true;
                case KeyEvent.KEYCODE_BACK:

                    // A deep link without a home parameter leaves homeFlag null, so Back gets the
                    // default handling.
                    if (homeFlag == null) {
                        return super.onKeyDown(keyCode, event);
                    }
                    // "1" resets the flag, opens TabMainActivity with fromdeeplink set to 1,
                    // finishes this page and consumes the key.
                    if (homeFlag.equals("1")) {
                        homeFlag = "0";
                        Intent intent = new Intent(ChoiceDramasActivity.this, TabMainActivity.class);
                        intent.putExtra("fromdeeplink", 1);
                        startActivity(intent);
                        finish();
                        return true;
                    } else if (homeFlag.equals("2")) {
                        homeFlag = "0";
                        finish();
                        return super.onKeyDown(keyCode, event);
                    } else if (homeFlag.equals("0")) {
                        return super.onKeyDown(keyCode, event);
                    } else {
                        // Any other value returns false without calling the default handler.
                        return false;
                    }
            }
        }
        // Key-up events and keys other than the arrows and Back return false.
        return false;
    }

    /**
     * Binds each row from datalist or courselist, as fromBundle selects, and sets the first focus
     * on row 0.
     */
    public class DramaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Gives code that holds the adapter a reference to the enclosing activity, such as the
         * click and focus listeners created in onBindViewHolder.
         */
        public final ChoiceDramasActivity choiceDramasActivity = ChoiceDramasActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(ChoiceDramasActivity.this).inflate(R.layout.item_dramas, viewGroup, false);
            return new DramaViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // With an empty or null list, the title keeps the text it was inflated with.
            if (fromBundle) {
                if (datalist != null && datalist.size() > 0) {
                    ((DramaViewHolder) viewHolder).titleText.setText(datalist.get(i).v_name);
                }
            } else {
                if (courselist != null && courselist.size() > 0) {
                    ((DramaViewHolder) viewHolder).titleText.setText(courselist.get(i).v_name);
                }
            }

            ((DramaViewHolder) viewHolder).itemLayout.setOnClickListener(new ChoiceDramasItemClickListener(this, i));

            // Row 0 takes focus only while focusAssigned is false, and binding any later row sets
            // the flag. When rows 0 and then 1 are bound, row 0 gets focus once, and later rebinds
            // of row 0 leave focus alone.
            if (i == 0) {
                if (!focusAssigned) {
                    ((DramaViewHolder) viewHolder).itemLayout.requestFocus();
                    ((DramaViewHolder) viewHolder).itemLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_dramas));
                }
            } else {
                focusAssigned = true;
            }

            ((DramaViewHolder) viewHolder).itemLayout.setOnFocusChangeListener(new ChoiceDramasFocusListener(this, viewHolder));
        }

        /**
         * A null list counts as zero rows.
         */
        @Override
        public int getItemCount() {
            if (fromBundle) {
                return datalist != null ? datalist.size() : 0;
            } else {
                return courselist != null ? courselist.size() : 0;
            }
        }

        /**
         * Holds the row layout, which gets the click and focus listeners, and the row's title
         * text.
         */
        public class DramaViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout itemLayout;
            public TextView titleText;

            public DramaViewHolder(View view) {
                super(view);
                itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item_dramas);
                titleText = (TextView) view.findViewById(R.id.tv_drama_title);
            }
        }

    }

    /**
     * Both lifecycle overrides only call the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
