/*
 * Provides a TV-style search screen: a 36-key grid of letters and digits builds up a search
 * string, and matching results fill a two-column list. Key presses, focus changes and clicks are
 * handled by separate listener and callback classes. Each is given this activity and reaches its
 * fields through the static accessors, so those fields are the state they share. search reads a
 * cached response when a cache lifetime is set, and otherwise calls requestSearch, whose callback
 * is given the key and whether to append. The back key removes the last character and searches
 * again, and falls through to default handling only once the string is empty.
 */
package com.priterel.edu.three.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.detail.callback.SearchBackspaceClickListener;
import app.detail.callback.SearchDeleteFocusListener;
import app.detail.callback.SearchClearClickListener;
import app.detail.callback.SearchFocusListener;
import app.detail.callback.SearchPinyinItemClickListener;
import app.detail.callback.SearchRequestCallback;
import app.detail.callback.SearchResultClickListener;
import app.detail.callback.SearchSelectorFocusListener;
import app.detail.callback.SearchClearFocusListener;
import app.util.FileCache;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.util.NetworkUtil;
import app.util.SharedPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.model.SearchInfoModel;
import com.priterel.edu.three.view.TvFocusGridView;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity  {
/**
 * Keyboard labels in grid order, A to Z then 0 to 9, 36 entries in all; LetterAdapter shows one
 * cell per entry, so a grid position indexes straight into this array.
 */
public String[] keys = {"A", "B", "C", "D", "E", "F",
        "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
        "S", "T", "U", "V", "W", "X",
        "Y", "Z", "0", "1", "2","3", "4", "5",
        "6", "7","8","9",};
    /**
     * Built in onCreate with HTML escaping turned off, which only changes how toJson writes
     * characters such as < and &; search also uses it to parse cached responses.
     */
    public Gson gson;
    /**
     * Characters typed so far; the back key trims it one character at a time, and each new search
     * sends its full contents as the query.
     */
    public StringBuilder searchKey;
    public TextView tv_search_content;
    public RecyclerView resultRecycler;
    public ImageView deleteIcon, iv_clear;
    public ResultAdapter resultAdapter;
    /**
     * rl_none is the no-results layout, which search hides whenever it shows a cached response.
     */
    public RelativeLayout deleteLayout, clearLayout, rl_none;
    public LetterAdapter letterAdapter;
    public TvFocusGridView gridView;
    public String TAG = "SearchActivity";
    /**
     * Paging state: search sets totalPage from a cached response and adds one to currentPage for
     * each cached page loaded; the static setters and getAndIncrementPage let the callbacks change
     * both values.
     */
    public int totalPage = 0;
    public int currentPage = 0;
    /**
     * Backing list for ResultAdapter. The adapter reads this field on every call, so replacing the
     * list object, by setDatalist or in search, takes effect at the next notifyDataSetChanged.
     */
    public ArrayList<SearchInfoModel.SearchResult> datalist = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and hides the status bar while the search screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        searchKey = new StringBuilder();
        /** 初始化控件 */
        iv_clear = findViewById(R.id.iv_clear);
        deleteIcon = findViewById(R.id.iv_delete_search);
        tv_search_content = findViewById(R.id.tv_search_content);
        // clearLayout is view rl_clear_search and gets the clear listener. deleteLayout is
        // rl_delete_search and gets the backspace listener.
        clearLayout = findViewById(R.id.rl_clear_search);
        deleteLayout = findViewById(R.id.rl_delete_search);
        rl_none = findViewById(R.id.rl_none);
        gridView = findViewById(R.id.keyboardView);
        // Grid cells are built from keys; the item click listener below is given this activity and
        // can look labels up through getKeys.
        letterAdapter = new LetterAdapter();
        gridView.setAdapter(letterAdapter);
        /** 设置首字母表格焦点变化监听 */
        gridView.setOnFocusChangeListener(new SearchSelectorFocusListener(this));
        /** 设置搜索和删除布局焦点变化监听 */
        clearLayout.setOnFocusChangeListener(new SearchClearFocusListener(this));
        // The clear and backspace layouts get separate focus listeners, each given this activity,
        // so their focus handling lives in those classes.
        deleteLayout.setOnFocusChangeListener(new SearchDeleteFocusListener(this));
        /** 设置首字母选择监听 */
        gridView.setOnItemClickListener(new SearchPinyinItemClickListener(this));
        /** 设置搜索按钮点击事件 */
        clearLayout.setOnClickListener(new SearchClearClickListener(this));
        deleteLayout.setOnClickListener(new SearchBackspaceClickListener(this));
        resultRecycler = findViewById(R.id.resultRecycler);
        /** 设置搜索结果宫格布局 */
        GridLayoutManager manager = new GridLayoutManager(this,2);
        resultRecycler.setLayoutManager(manager);
        // The list container itself is not focusable, so it does not take focus as a single block.
        resultRecycler.setFocusable(false);
        resultAdapter = new ResultAdapter();
        resultRecycler.setAdapter(resultAdapter);
    }

    /** 处理页面返回监听 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event is handled, so holding back does not delete one character for
        // each key repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.e(TAG, " onKeyDown   KEYCODE_BACK");
            if(searchKey.length() > 0){
                // One character is removed and the search runs again from page 1 with isMore
                // false, which replaces the list; for example "ABC" becomes "AB", and results for
                // "AB" are loaded.
                searchKey.deleteCharAt(searchKey.length()-1);
                if(searchKey.length() > 0){
                    tv_search_content.setText(searchKey.toString());
                    search(searchKey.toString(), 1 , false);
                }else{
                    // When the string becomes empty, the results are dropped and the hint text
                    // comes back, without sending any request.
                    datalist.clear();
                    resultAdapter.notifyDataSetChanged();
                    tv_search_content.setText("输入拼音首字母搜索");
                }
                // The event is consumed, so back does not close the screen while text remains.
                return true;
            }else{
                // With nothing left to delete, back gets the default handling.
                return super.onKeyDown(keyCode, event);
            }
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** 字母键盘的Adapter */
    class LetterAdapter extends BaseAdapter {
        public LetterAdapter() {}

        @Override
        public int getCount() {
            return keys.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the label; the label for a position is
            // keys[position].
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LetterViewHolder letterViewHolder;
            // Views are reused: a recycled cell already carries its holder as the tag, so only its
            // text is reset.
            if (convertView == null) {
                letterViewHolder = new LetterViewHolder();
                convertView = View.inflate(SearchActivity.this, R.layout.item_search_shape, null);
                letterViewHolder.letterText = convertView.findViewById(R.id.textview);
                convertView.setTag(letterViewHolder);
            } else {
                letterViewHolder = (LetterViewHolder) convertView.getTag();
            }
            letterViewHolder.letterText.setText(keys[position]);
            return convertView;
        }

        /**
         * Holds the cell's text view, so reused cells skip the view lookup.
         */
        class LetterViewHolder {
            public TextView letterText;

            public LetterViewHolder() {}
        }
    }

    /** 搜索结果Adapter */
    public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The outer activity, exposed so that listeners given this adapter can reach it.
         */
        public SearchActivity searchActivity = SearchActivity.this;

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            ResultViewHolder holder = (ResultViewHolder) viewHolder;
            // The title is indented with three spaces before the result name.
            holder.tv_title.setText("   " + datalist.get(position).v_name);
            // New listeners are set on each bind because holders are recycled; each listener
            // carries the position it was bound at.
            holder.itemLayout.setOnClickListener(new SearchResultClickListener(this,position));
            holder.itemLayout.setOnFocusChangeListener(new SearchFocusListener(this,viewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_result,
                    parent, false);
            return new ResultViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The size follows whatever list the datalist field holds at the moment.
            return datalist.size();
        }

        public class ResultViewHolder extends RecyclerView.ViewHolder{
            public RelativeLayout itemLayout;
            public TextView tv_title;
            public ResultViewHolder(View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(R.id.control_btn_item_layout);
                tv_title = itemView.findViewById(R.id.tv_title);
            }
        }

    }

    /** 供监听器和回调访问的字段存取方法 */
    public static  TvFocusGridView getGridView(SearchActivity activity){
        return activity.gridView;
    }
    public static  RelativeLayout getClearLayout(SearchActivity activity){
        return activity.clearLayout;
    }
    public static  ArrayList<SearchInfoModel.SearchResult> getDatalist(SearchActivity activity){
        return activity.datalist;
    }
    public static  ResultAdapter getResultAdapter(SearchActivity activity){
        return activity.resultAdapter;
    }
    public static  RecyclerView getResultRecycler(SearchActivity activity){
        return activity.resultRecycler;
    }

    public static String[] getKeys(SearchActivity activity){
        return activity.keys ;
    }
    public static  Gson getGson(SearchActivity activity){
        return activity.gson;
    }
    public static  ImageView getClearIcon(SearchActivity activity){
        return activity.iv_clear;
    }

    public static TextView getSearchText(SearchActivity activity){
        return activity.tv_search_content;
    }
    public static  RelativeLayout getDeleteLayout(SearchActivity activity){
        return activity.deleteLayout;
    }
    public static  ImageView  getDeleteIcon(SearchActivity activity){
        return activity.deleteIcon;
    }

    public static  RelativeLayout  getNoneLayout(SearchActivity activity){
        return activity.rl_none;
    }
    public static  StringBuilder  getSearchKey (SearchActivity activity){
        return activity.searchKey;
    }

    /**
     * Post-increment: returns the current page and then advances it; for example 2 is returned and
     * currentPage becomes 3.
     */
    public static  int  getAndIncrementPage (SearchActivity activity){
        return activity.currentPage++;
    }

    /**
     * Swaps in a new list and returns it; the adapter sees it at its next refresh because it reads
     * the field.
     */
    public static ArrayList setDatalist(SearchActivity activity, ArrayList datalist) {
        activity.datalist = datalist;
        return datalist;
    }

    public static int setTotalPage(SearchActivity activity, int totalPage) {
        activity.totalPage = totalPage;
        return totalPage;
    }
    public static  int  setCurrentPage (SearchActivity activity,int currentPage){
        activity.currentPage = currentPage;
        return currentPage;
    }


    /**
     * Runs a search for key. page is sent only on the network path, and isMore chooses between
     * replacing the list and appending to it.
     */
    public void search(final String key, final int page, final boolean isMore) {
        // The special key DEVICEINFO shows a long toast of device and network details read through
        // NetworkUtil and the system settings; the search below still runs afterwards with that
        // same key.
        if (key.equals("DEVICEINFO")) {
            Toast.makeText(this,
                    "  终端操作系统：" + NetworkUtil.getOsName() + "\n" +
                            "  API Level：" + NetworkUtil.getApiLevel() + "\n" +
                            "  设备类型：" + NetworkUtil.getDeviceType() + "\n" +
                            "  设备名称:" + NetworkUtil.getDeviceName() + "\n" +
                            "  Mac地址:" + NetworkUtil.getMacAddress(this) + "\n" +
                            "  SN序列码:" + NetworkUtil.getSerialNumber(this) + "\n" +
                            "  IMEI:" + NetworkUtil.getIMEI(this) + "\n" +
                            "  IP:" + NetworkUtil.getIpAddress(this) + "\n" +
                            "  品牌:" + NetworkUtil.getBrand() + "\n" +
                            "  主板:" + NetworkUtil.getBoard() + "\n" +
                            "  型号:" + NetworkUtil.getModel() + "\n" +
                            "  屏幕尺寸:" + NetworkUtil.getScreenSize(this) + "\n" +
                            "  制造商:" + NetworkUtil.getManufacturer() + "\n" +
                            "  设备类型:" + NetworkUtil.getDeviceCategory(this) + "\n" +
                            "  内存信息:" + NetworkUtil.getMemoryInfo(this) + "\n" +
                            "  可用内存:" + NetworkUtil.getAvailableMemory(this) + "\n" +
                            "  磁盘空间:" + NetworkUtil.getDiskSpace(this) + "\n" +
                            "  CPU名称:" + NetworkUtil.getCpuName() + "\n" +
                            "  CPU类型:" + NetworkUtil.getCpuType() + "\n" +
                            "  运营商:" + NetworkUtil.getOperator(this) + "\n" +
                            "  ANDROID_ID:" + Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID) + "\n" +
                            "  UA:" + NetworkUtil.getUserAgent(this)
                    , Toast.LENGTH_LONG).show();
        }
        // A stored cache lifetime of 0, which is also the default, turns the cache off, and every
        // search then goes to the network.
        int searchexpire = (int) SharedPrefs.getValue("searchexpire", 0);
        if (searchexpire != 0) {
            // The search address joined with the key names the cache entry, and the same string is
            // the request URL, so cached responses are kept per query string.
            String data = FileCache.readCache(this, "http://api.example/search/" + key, searchexpire);//搜索结果缓存读取
            // null from the cache means no usable entry, so the search falls back to
            // requestSearch; an empty string leaves the screen unchanged and sends no request.
            if (data != null) {
                if (!data.isEmpty()) {
                    // Results are shown and the no-results layout is hidden before parsing, so a
                    // response that parses to null changes only visibility.
                    rl_none.setVisibility(View.GONE);
                    resultRecycler.setVisibility(View.VISIBLE);
                    SearchInfoModel infoModel = gson.fromJson(data, SearchInfoModel.class);
                    if (infoModel != null) {
                        totalPage = infoModel.totalpage;
                        // The page argument is not read here; instead currentPage grows by one for
                        // each cached load.
                        currentPage++;
                        // A fresh search replaces the list and a further page appends to it.
                        if (!isMore) {
                            datalist = infoModel.data.datalist;
                        } else {
                            datalist.addAll(infoModel.data.datalist);
                        }
                        resultAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                requestSearch(key, page, isMore);
            }
        } else {
            requestSearch(key, page, isMore);
        }
    }


    /** 搜索结果网络请求 */
    public void requestSearch(String key, int page, boolean isMore) {
        // Any exception while building or sending the request is printed and swallowed, so the
        // screen keeps its previous results.
        try {
            JsonRequest request = new JsonRequest(this);
            request.getRequestParams().addProperty("page", page);
            request.getRequestParams().addProperty("query", key);
            // The callback is given this activity, isMore and the key.
            HttpManager.getInstance().postRequest("http://api.example/search/" + key, request, new SearchRequestCallback(this,isMore,key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
