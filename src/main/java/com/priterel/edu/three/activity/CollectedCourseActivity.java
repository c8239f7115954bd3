/*
 * Shows the user's collected courses in a focus-aware grid that loads page by page. Each onResume
 * zeroes totalPage and requestCount and requests page 1, so the list is fetched again whenever the
 * page returns to the front. CollectCourseRequestCallback handles each response. The static
 * accessors and setters let it and the grid's listener classes read and replace courselist,
 * totalPage, requestCount and selectedView. onResume and onPause bracket the page for the
 * analytics agent.
 */
package com.priterel.edu.three.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.detail.callback.CollectedCourseFocusListener;
import app.detail.callback.CollectedGridFocusListener;
import app.detail.callback.CollectedCourseItemSelectedListener;
import app.detail.callback.CollectedCourseItemClickListener;
import app.detail.callback.CollectedCourseScrollListener;
import app.detail.callback.CollectCourseRequestCallback;
import app.util.HttpManager;
import app.util.JsonRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.model.CollectCourseModel;
import com.priterel.edu.three.view.TvFocusGridViewC;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CollectedCourseActivity extends AppCompatActivity {

    public TvFocusGridViewC gridView;

    public ProgressBar pb_collect;

    public CourseAdapter adapter;

    public View selectedView;

    public Gson gson;

    /**
     * Set through setTotalPage; it is 0 until then and again after each onResume.
     */
    public int totalPage = 0;
    /**
     * Page counter advanced by increaseCurrentPage and reset to 0 in onResume.
     */
    public int requestCount = 0;
    /**
     * Must stay non-null, because the adapter's getCount calls size() on it directly.
     * setCourseList may replace it.
     */
    public ArrayList<CollectCourseModel.CollCourse> courselist = new ArrayList<>();

    public String TAG = "CollectedCourseActivity";


    public static View getSelectedView(CollectedCourseActivity activity) {
        return activity.selectedView;
    }

    public static TvFocusGridViewC getGridView(CollectedCourseActivity activity) {
        return activity.gridView;
    }

    public static int getRequestCount(CollectedCourseActivity activity) {
        return activity.requestCount;
    }

    // 返回自增前的值
    public static int increaseCurrentPage(CollectedCourseActivity activity) {
        // With requestCount at 2, this returns 2 and leaves the field at 3.
        return activity.requestCount++;
    }

    public static int getTotalPage(CollectedCourseActivity activity) {
        return activity.totalPage;
    }

    public static ArrayList<CollectCourseModel.CollCourse> getCourselist(CollectedCourseActivity activity) {
        return activity.courselist;
    }

    public static CourseAdapter getAdapter(CollectedCourseActivity activity) {
        return activity.adapter;
    }

    public static ProgressBar getLoadingView(CollectedCourseActivity activity) {
        return activity.pb_collect;
    }

    public static Gson getGson(CollectedCourseActivity activity) {
        return activity.gson;
    }

    public static View setSelectedView(CollectedCourseActivity activity, View view) {
        activity.selectedView = view;
        return view;
    }

    public static int setTotalPage(CollectedCourseActivity activity, int page) {
        activity.totalPage = page;
        return page;
    }

    public static ArrayList setCourseList(CollectedCourseActivity activity, ArrayList courselist) {
        activity.courselist = courselist;
        return courselist;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collected_course);

        gson = new GsonBuilder().disableHtmlEscaping().create();

        pb_collect = (ProgressBar) findViewById(R.id.pb_collect_course);
        // Visible from creation. This class never hides it, but getLoadingView exposes it to other
        // classes.
        pb_collect.setVisibility(View.VISIBLE);

        gridView = (TvFocusGridViewC) findViewById(R.id.gv_course);

        // Replaces the grid's selector with a color resource.
        gridView.setSelector(R.color.shape_color);

        adapter = new CourseAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnFocusChangeListener(new CollectedCourseFocusListener(this));
        gridView.setOnItemFocusSelectListener(new CollectedGridFocusListener(this));
        gridView.setOnItemSelectedListener(new CollectedCourseItemSelectedListener(this));
        //itemClick
        gridView.setOnItemClickListener(new CollectedCourseItemClickListener(this));
        gridView.setOnScrollListener(new CollectedCourseScrollListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();

        // Both counters are reset before each load, so returning to the page starts again from
        // page 1 with no page count.
        totalPage = 0;
        requestCount = 0;
        loadCollections(1, false);

        // Paired with onPageEnd in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }


    /**
     * Pages start at 1: the first call sends 1 while totalPage is 0. The number is sent as a string,
     * type is always "1", and flag passes to the callback unchanged.
     */
    public void loadCollections(final int pages, final boolean flag) {
        // An exception while building or posting the request is printed and swallowed, and the
        // progress bar stays as it was.
        try {
            JsonRequest request = new JsonRequest(this);
            request.getRequestParams().addProperty("page", "" + pages);
            request.getRequestParams().addProperty("type", "1");
            HttpManager.getInstance().postRequest("https://api.learning.example/getcollection", request, new CollectCourseRequestCallback(this, flag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each cell shows only a course's v_name. getItem and getItemId both return the position
     * itself, not the course.
     */
    public class CourseAdapter extends BaseAdapter {

        class CourseViewHolder {
            public LinearLayout itemLayout;
            public TextView tv_title;

            public CourseViewHolder() {
            }
        }

        @Override
        public int getCount() {
            return courselist.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            CourseViewHolder holder;
            // A new cell is inflated with the application context and keeps its holder as the
            // view's tag.
            if (view == null) {
                holder = new CourseViewHolder();
                view = View.inflate(CollectedCourseActivity.this.getApplicationContext(), R.layout.staggeredgrid_course_item, null);
                holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_staggerd_course_item);
                holder.tv_title = (TextView) view.findViewById(R.id.tv_title_staggerd_course);
                view.setTag(holder);
            } else {
                holder = (CourseViewHolder) view.getTag();
                // A recycled cell whose title tag already equals this position's v_name is
                // returned without calling setText again.
                if (((String) holder.tv_title.getTag()).equals(courselist.get(position).v_name)) {
                    return view;
                }
            }

            holder.tv_title.setText(courselist.get(position).v_name);

            // The recycled-cell check above compares against the name stored here as the title's
            // tag.
            holder.tv_title.setTag(courselist.get(position).v_name);


            return view;
        }
    }

}
