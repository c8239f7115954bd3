/*
 * Shows a dialog listing course editions for one grade and course. The list is filled from a file
 * cache when a stored expiry allows, and otherwise from a POST request. onCreate calls initView,
 * which builds the list and then either parses the cached JSON or calls requestData. requestData's
 * EditionCallback later fills datalist and refreshes the adapter. The public static accessors give
 * that callback and the item listeners access to the dialog's fields. The adapter reads the
 * datalist field on every call, so swapping the list and notifying the adapter is enough to redraw
 * it.
 */
package app.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.util.SharedPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.leanback.recycle.RecyclerViewTV;
import com.priterel.edu.three.model.CourseEditionModel;

import java.util.ArrayList;

public class CourseEditionDialog extends Dialog {
    /**
     * Replaced as a whole by the cache path or by setDatalist, never appended to. A new reference
     * shows up in the list once notifyDataSetChanged is called.
     */
    public ArrayList<CourseEditionModel.Editiondata> datalist = new ArrayList();
    public String TAG = "CourseEditionDialog";
    public EditionAdapter adapter;
    public String grade;
    public String course;
    public Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public Context mcontext;

    /**
     * grade and course become both the request parameters and part of the cache key, so two
     * dialogs with the same pair share one cache file.
     */
    public CourseEditionDialog(Context context, String grade, String course) {
        super(context, R.style.ActionSheetDialogStyle);
        this.grade = grade;
        this.course = course;
        this.mcontext = context;
    }

    public static String getTag(CourseEditionDialog dialog) {
        return dialog.TAG;
    }

    public static Gson getGson(CourseEditionDialog dialog) {
        return dialog.gson;
    }

    public static ArrayList getDatalist(CourseEditionDialog dialog) {
        return dialog.datalist;
    }

    public static EditionAdapter getAdapter(CourseEditionDialog dialog) {
        return dialog.adapter;
    }

    public static Context getHostContext(CourseEditionDialog dialog) {
        return dialog.mcontext;
    }

    public static String getGrade(CourseEditionDialog dialog) {
        return dialog.grade;
    }

    public static String getCourse(CourseEditionDialog dialog) {
        return dialog.course;
    }

    public final void initView() {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.course_edition_layout, null);
        setContentView(view);
        RecyclerViewTV recyclerview = (RecyclerViewTV) view.findViewById(R.id.course_edition_recyclerview);
        LinearLayoutManager lm = new LinearLayoutManager(mcontext);
        recyclerview.setLayoutManager(lm);
        // The list itself does not take focus; the first row requests focus in onBindViewHolder
        // instead.
        recyclerview.setFocusable(false);
        adapter = new EditionAdapter();
        recyclerview.setAdapter(adapter);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mcontext.getResources().getDisplayMetrics(); // 获取屏幕尺寸

        // The window is a fraction of the screen. On a 1920 by 1080 display the width is
        // (int)(1920 * 0.41) = 787 px and the height is (int)(1080 * 0.474) = 511 px.
        lp.width = (int) (d.widthPixels * 0.41); // 宽度设置为屏幕的0.41

        lp.height = (int) (d.heightPixels * 0.474); // 高度设置
        dialogWindow.setAttributes(lp);
        // A stored expiry of 0, which is also the default, skips the cache and goes to the
        // network. A non-zero value is passed to readCache as the largest allowed age of the cache
        // file.
        int expire = (int) SharedPrefs.getValue("editionexpire", 0);
        if (expire != 0) {
            // The key is the endpoint URL with grade and course appended and no separator.
            // EditionCallback saves under the same concatenation, so the two must stay identical
            // for the cache to be found.
            String urlCache = FileCache.readCache(mcontext, "http://api.edu.example/course/courseedition" + grade + course, expire);
            Log.i(TAG, "CourseEditionDialog urlCache =" + urlCache);
            if (urlCache != null) {
                CourseEditionModel editionModel = gson.fromJson(urlCache, CourseEditionModel.class);
                if (editionModel != null) {
                    datalist = editionModel.data.datalist;
                    adapter.notifyDataSetChanged();
                }

            } else
                requestData();

        } else
            requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends grade and course as JSON properties, and the reply arrives in
     * EditionCallback.onResponse. Any exception while building or sending is only printed, which
     * leaves the dialog open with an empty list.
     */
    public void requestData() {
        try {
            JsonRequest jsonRequest = new JsonRequest(mcontext);
            jsonRequest.getRequestParams().addProperty("grade", grade);
            jsonRequest.getRequestParams().addProperty("course", course);
            Log.i(TAG, TAG + "  request--->" + jsonRequest.getRequestParams().toString() + "   请求地址--->http://api.edu.example/course/courseedition");
            String url = "http://api.edu.example/course/courseedition";
            HttpManager.getInstance().postRequest(url, jsonRequest, new EditionCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used by EditionCallback to swap in the parsed list; it returns its argument.
     */
    public static ArrayList setDatalist(CourseEditionDialog dialog, ArrayList datalist) {
        dialog.datalist = datalist;
        return datalist;
    }

    class EditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // 供条目监听器访问所属的对话框
        final CourseEditionDialog dialog = CourseEditionDialog.this;

        public EditionAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The text is set only when the list has entries, but listeners are attached for every
            // bound position.
            if (datalist != null && datalist.size() > 0)
                ((EditionViewHolder) holder).nameText.setText(datalist.get(position).name);
            final EditionViewHolder h = ((EditionViewHolder) holder);
            h.container.setOnClickListener(new EditionItemClickListener(EditionAdapter.this, position));
            // The first row takes focus and the pressed background each time it is bound, so it
            // starts highlighted. Its focus listener resets the background when focus leaves.
            if (position == 0) {
                h.container.requestFocus();
                h.container.setBackgroundDrawable(mcontext.getResources().getDrawable(
                        R.drawable.tab_item_press));
            }

            h.container.setOnFocusChangeListener(new EditionFocusListener(EditionAdapter.this, holder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.course_edition_item, parent, false);
            return new EditionViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }

        public class EditionViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public RelativeLayout container;

            public EditionViewHolder(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(R.id.item_edition_layout);
                nameText = (TextView) itemView.findViewById(R.id.edition_name);
            }
        }
    }
}
