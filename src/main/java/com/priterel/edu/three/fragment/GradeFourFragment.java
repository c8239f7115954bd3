/*
 * Shows a TV-style home tab: three left-hand tiles beside a vertical list of recommendation
 * blocks, filled from a server request and torn down whenever the page leaves view. onCreate
 * prepares shared state (Gson, two scale animations, channel and screen width), and onCreateView
 * binds the views and wires focus and click handling. loadGradeFourData and reloadGradeFourData
 * post the request, and the response listener receives this fragment, whose state is reachable
 * through the static accessors. RecommendAdapter maps each block's template to one of three row
 * layouts and records every image view it binds, so onPageVisibilityChanged can cancel their
 * loads. Tile and row clicks end in openAlbumItem, which picks the target screen from an
 * intent-type code, while onKeyDown swallows D-pad moves that have nowhere to go.
 */
package com.priterel.edu.three.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.ChoiceDramasActivity;
import com.priterel.edu.three.activity.CourseUnitActivity;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.TabMainActivity;
import com.priterel.edu.three.activity.TopicHorizontalActivity;
import com.priterel.edu.three.activity.TopicVerticalActivity;
import com.priterel.edu.three.activity.VideoDetailActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;
import com.priterel.edu.three.activity.WebActivity;
import com.priterel.edu.three.leanback.recycle.RecyclerViewTV;
import com.priterel.edu.three.model.HomeAlbumModel;
import com.priterel.edu.three.model.MsgEvent;
import com.priterel.edu.three.view.MyLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import common.edu.app.core.listener.ReloadResponseListener;
import common.edu.app.core.listener.LoadResponseListener;
import common.edu.app.core.listener.TravelItem2FocusListener;
import common.edu.app.core.listener.TravelItem3FocusListener;
import common.edu.app.core.listener.TravelItem4FocusListener;
import common.edu.app.core.listener.TravelItem5FocusListener;
import common.edu.app.core.listener.TravelItem6FocusListener;
import common.edu.app.core.listener.TravelItem1ClickListener;
import common.edu.app.core.listener.TravelItem2ClickListener;
import common.edu.app.core.listener.TravelItem3ClickListener;
import common.edu.app.core.listener.TravelItem4ClickListener;
import common.edu.app.core.listener.TravelItem5ClickListener;
import common.edu.app.core.listener.Rec6Item1FocusListener;
import common.edu.app.core.listener.TravelItem6ClickListener;
import common.edu.app.core.listener.Rec6Item2FocusListener;
import common.edu.app.core.listener.Rec6Item3FocusListener;
import common.edu.app.core.listener.Rec6Item1ClickListener;
import common.edu.app.core.listener.Rec6Item2ClickListener;
import common.edu.app.core.listener.Rec6Item3ClickListener;
import common.edu.app.core.listener.ReceItemFocusListener;
import common.edu.app.core.listener.ReceItemClickListener;
import common.edu.app.core.listener.TravelItem1FocusListener;
import common.edu.app.core.listener.GradeFourHandler;
import common.edu.app.core.listener.ChildViewHolderSelectedListener;
import app.grade.listener.KeyDownHandler;
import app.util.AppUtil;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.util.NetworkUtil;
import app.course.ShakeAnimator;
import app.course.CourseEditionDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements KeyDownHandler so the host can forward keys to onKeyDown; a true result there means
 * the key was consumed here.
 */
public class GradeFourFragment extends ViewPagerFragment implements KeyDownHandler, View.OnFocusChangeListener, View.OnClickListener {

    public TabMainActivity tabActivity;
    public Gson gson;
    public RecyclerViewTV recyclerView;
    public Animation focusAnimation;
    public Animation scaleOutAnimation;
    public ScrollView rootScrollView;
    /**
     * Stays null until setAdapter is called, which is why the hide path checks it before
     * notifying.
     */
    public RecommendAdapter adapter;
    /**
     * setCachedItems replaces this reference outright, so a caller holding the old list keeps a
     * stale object; the adapter never reads this list, only recommendItems.
     */
    public ArrayList<HomeAlbumModel.MRecome> cachedItems = new ArrayList<>();
    // 推荐列表
    public ArrayList<HomeAlbumModel.MRecome> recommendItems = new ArrayList<>();
    // 左侧三个入口对应的数据
    public ArrayList<HomeAlbumModel.MRecome> leftBlockItems = new ArrayList<>();
    public FrameLayout leftLayout1;
    public FrameLayout leftLayout2;
    public FrameLayout leftLayout3;
    public ImageView leftImage1;
    public ImageView leftImage2;
    public ImageView leftImage3;
    public TextView retryButton;
    public FrameLayout networkErrorLayout;
    /**
     * Starting point for the focus searches in onKeyDown. onFocusChange sets it when a left tile
     * gains focus and nulls it when the tile loses focus; setFocusedView lets outside listeners
     * set it for list tiles. While it is null, D-pad handling in onKeyDown does nothing.
     */
    public View focusedView;
    /**
     * Holds only the result of the most recent focusSearch in onKeyDown.
     */
    public View nextFocusView;
    /**
     * onCreateView resets this to false every time the view is rebuilt.
     */
    public boolean dataLoaded = false;
    /**
     * Every bind appends the holder's image views without checking for duplicates, so a recycled
     * holder's views can appear several times; the list is emptied only when the page is hidden.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    /**
     * "0" is the fallback when no channel is reported; onCreateViewHolder checks this string to
     * choose between layout variants.
     */
    public String channelId = "0";
    /**
     * onCreate overwrites this; any value below 600 selects the rightangle layout variants in
     * onCreateViewHolder.
     */
    public long screenWidthDp = 100;
    // SDK版本
    public int sdkVersion;
    // 左上角图片
    public ImageView leftTopImage;
    // 左上角背景
    public FrameLayout leftTopLayout;

    /**
     * The handler is created with this fragment and receives the delayed messages 4000 and 30001
     * posted below.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new GradeFourHandler(this);

    // 供外部监听类访问的方法
    public static boolean isDataLoaded(GradeFourFragment fragment) {
        return fragment.dataLoaded;
    }

    /**
     * Each accessor reads or writes one field of the given instance directly, so callers share the
     * live lists and views rather than copies.
     */
    public static RecyclerViewTV getRecyclerView(GradeFourFragment fragment) {
        return fragment.recyclerView;
    }

    public static ImageView getLeftImage3(GradeFourFragment fragment) {
        return fragment.leftImage3;
    }

    public static ImageView getLeftTopImage(GradeFourFragment fragment) {
        return fragment.leftTopImage;
    }

    public static TabMainActivity getTabActivity(GradeFourFragment fragment) {
        return fragment.tabActivity;
    }

    public static Gson getGson(GradeFourFragment fragment) {
        return fragment.gson;
    }

    public static ArrayList<HomeAlbumModel.MRecome> getCachedItems(GradeFourFragment fragment) {
        return fragment.cachedItems;
    }

    public static ArrayList<HomeAlbumModel.MRecome> getRecommendItems(GradeFourFragment fragment) {
        return fragment.recommendItems;
    }

    public static Handler getHandler(GradeFourFragment fragment) {
        return fragment.mHandler;
    }

    public static ScrollView getRootScrollView(GradeFourFragment fragment) {
        return fragment.rootScrollView;
    }

    public static List getImageViews(GradeFourFragment fragment) {
        return fragment.imageViews;
    }

    public static FrameLayout getNetworkErrorLayout(GradeFourFragment fragment) {
        return fragment.networkErrorLayout;
    }

    public static Animation getFocusAnimation(GradeFourFragment fragment) {
        return fragment.focusAnimation;
    }

    public static RecommendAdapter getAdapter(GradeFourFragment fragment) {
        return fragment.adapter;
    }

    public static ArrayList<HomeAlbumModel.MRecome> getLeftBlockItems(GradeFourFragment fragment) {
        return fragment.leftBlockItems;
    }

    public static FrameLayout getLeftLayout1(GradeFourFragment fragment) {
        return fragment.leftLayout1;
    }

    public static FrameLayout getLeftLayout2(GradeFourFragment fragment) {
        return fragment.leftLayout2;
    }

    public static FrameLayout getLeftLayout3(GradeFourFragment fragment) {
        return fragment.leftLayout3;
    }

    public static ImageView getLeftImage1(GradeFourFragment fragment) {
        return fragment.leftImage1;
    }

    public static ImageView getLeftImage2(GradeFourFragment fragment) {
        return fragment.leftImage2;
    }

    /**
     * Each setter returns the value it stored, so callers can assign and use it in one expression.
     */
    public static boolean setDataLoaded(GradeFourFragment fragment, boolean loaded) {
        fragment.dataLoaded = loaded;
        return loaded;
    }

    /**
     * Replaces the list object rather than copying into it; the old list is no longer reachable
     * through this fragment.
     */
    public static ArrayList<HomeAlbumModel.MRecome> setCachedItems(GradeFourFragment fragment, ArrayList<HomeAlbumModel.MRecome> list) {
        fragment.cachedItems = list;
        return list;
    }

    public static View setFocusedView(GradeFourFragment fragment, View view) {
        fragment.focusedView = view;
        return view;
    }

    public static RecommendAdapter setAdapter(GradeFourFragment fragment, RecommendAdapter recommendAdapter) {
        fragment.adapter = recommendAdapter;
        return recommendAdapter;
    }

    /**
     * Runs before onCreateView, so the animations, Gson, channel and width are ready when views
     * and the adapter are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so registration must stay in a once-per-instance callback.
        EventBus.getDefault().register(this);
        // Without disableHtmlEscaping, Gson would write characters such as < > & = as unicode
        // escapes when serialising.
        gson = new GsonBuilder().disableHtmlEscaping().create();

        sdkVersion = android.os.Build.VERSION.SDK_INT;
        // Assumes the host is TabMainActivity; any other host makes this cast throw.
        tabActivity = (TabMainActivity) getActivity();

        // 放大后的动画
        focusAnimation = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusAnimation.setDuration(150);
        focusAnimation.setFillAfter(true);
        focusAnimation.setFillBefore(false);

        // 放大后的动画
        scaleOutAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleOutAnimation.setDuration(150);
        scaleOutAnimation.setFillAfter(true);
        scaleOutAnimation.setFillBefore(false);

        // A null channel becomes "0", which never satisfies the layout check against "3751".
        channelId = NetworkUtil.getChannel() != null ? NetworkUtil.getChannel() : "0";
        // For example a reported width of 540 makes every row use the rightangle layouts
        // regardless of channel.
        screenWidthDp = NetworkUtil.getScreenWidthDp(getActivity());
    }

    /**
     * The inflated root is kept across view recreation, so the findViewById lookups below rebind
     * to the same hierarchy and re-attach listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so that a rebuilt view reports no data until a new load marks it otherwise.
        dataLoaded = false;
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_album, null);
        }
        networkErrorLayout = (FrameLayout) rootView.findViewById(R.id.fl_neterror);
        leftImage1 = (ImageView)rootView.findViewById(R.id.iv_left_1);
        leftImage2 = (ImageView)rootView.findViewById(R.id.iv_left_2);
        leftImage3 = (ImageView)rootView.findViewById(R.id.iv_left_3);
        leftLayout1 = (FrameLayout)rootView.findViewById(R.id.fl_left1);
        rootScrollView = (ScrollView)rootView.findViewById(R.id.sl_root);
        // Pressing up from the first tile moves focus to main_view2 in the host activity.
        leftLayout1.setNextFocusUpId(R.id.main_view2);

        leftLayout2 = (FrameLayout)rootView.findViewById(R.id.fl_left2);
        leftLayout3 = (FrameLayout)rootView.findViewById(R.id.fl_left3);

        leftTopImage = (ImageView)rootView.findViewById(R.id.iv_left1_top);
        leftTopLayout = (FrameLayout)rootView.findViewById(R.id.fl_left_top);

        // The fragment itself handles focus and click for the three tiles and the retry button;
        // onFocusChange and onClick tell them apart by view id.
        leftLayout1.setOnFocusChangeListener(this);
        leftLayout2.setOnFocusChangeListener(this);
        leftLayout3.setOnFocusChangeListener(this);
        leftLayout1.setOnClickListener(this);
        leftLayout2.setOnClickListener(this);
        leftLayout3.setOnClickListener(this);
        // Pressing left from any tile jumps to main_view1 in the host.
        leftLayout1.setNextFocusLeftId(R.id.main_view1);
        leftLayout2.setNextFocusLeftId(R.id.main_view1);
        leftLayout3.setNextFocusLeftId(R.id.main_view1);

        retryButton = (TextView)rootView.findViewById(R.id.tv_retry);
        retryButton.setOnFocusChangeListener(this);
        // Up from the retry button goes to main_view3 in the host.
        retryButton.setNextFocusUpId(R.id.main_view3);
        retryButton.setOnClickListener(this);
        // initRecyclerView must run before the next line because it is what assigns recyclerView.
        initRecyclerView();

        // The selection listener is handed this fragment so it can reach the fragment's state
        // through the static accessors.
        recyclerView.setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener(this));
        Log.e("GradeFourFragment", "4 onCreateView");
        return rootView;
    }

    /**
     * With no network access this returns silently without showing the error panel; otherwise it
     * moves host focus to main_view2, shows the list and posts the request. Failures while
     * building or sending are only printed.
     */
    public void loadGradeFourData() {
        if (!NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            tabActivity.findViewById(R.id.main_view2).requestFocus();
            recyclerView.setVisibility(View.VISIBLE);
            try {
                JsonRequest httpRequest = new JsonRequest(getActivity());
                HttpManager.getInstance().postRequest("http://api.example/index/gradefour", httpRequest, new LoadResponseListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike loadGradeFourData, this also swaps between the list and the error panel: offline
     * shows the panel and hides the list, online does the reverse before posting the request with
     * the reload listener.
     */
    public void reloadGradeFourData() {
        if (NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            recyclerView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
            try {
                JsonRequest httpRequest = new JsonRequest(getActivity());
                HttpManager.getInstance().postRequest("http://api.example/index/gradefour", httpRequest, new ReloadResponseListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // RecyclerView初始化
    public final void initRecyclerView() {
        recyclerView = (RecyclerViewTV)rootView.findViewById(R.id.id_recyclerview_four);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), MyLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Delivered on the main thread, so touching the handler and the RecyclerView here needs no
     * extra posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent event) {
        // Only event type 300 is handled: message 4000 is scheduled six seconds out and the list
        // scrolls back to its first row.
        if (event.getEventType() == 300) {
            mHandler.sendEmptyMessageDelayed(4000, 6000);
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Becoming visible schedules message 30001 after 190 ms. Becoming hidden cancels that message
     * if still pending, then releases images and data so a hidden page holds no bitmaps or rows.
     */
    @Override
    public void onPageVisibilityChanged(boolean isVisibleToUser) {
        super.onPageVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("GradeFourFragment", "  " + 4 + " 可见");
            mHandler.sendEmptyMessageDelayed(30001, 190);
        } else {
            mHandler.removeMessages(30001);
            // Cancels every recorded Glide load and releases its image before the list of views is
            // emptied below, so no view is missed.
            if (imageViews != null && imageViews.size() > 0) {
                for (ImageView imageView : imageViews) {
                    if (imageView != null) {
                        Glide.clear(imageView);
                    }
                }
            }
            // The four left-side images are not in imageViews, so they are cleared one by one.
            Glide.clear(leftImage1);
            Glide.clear(leftImage2);
            Glide.clear(leftImage3);
            Glide.clear(leftTopImage);

            imageViews.clear();
            // Scrolling stops before the child views are removed so no fling keeps laying out rows
            // over data that is about to be emptied.
            recyclerView.stopScroll();
            recyclerView.removeAllViews();
            cachedItems.clear();
            recommendItems.clear();
            leftBlockItems.clear();
            // With the lists empty, notifying makes getItemCount return 0; it is skipped while the
            // list is still settling or dragging, so the notify never lands mid-scroll.
            if (adapter != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                adapter.notifyDataSetChanged();
            }
            recyclerView.setVisibility(View.GONE);
            Log.i("GradeFourFragment", "  " + 4 + " 不可见");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics measures the time this page is resumed.
        MobclickAgent.onPageStart("GradeFourFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GradeFourFragment");
    }

    /**
     * Runs for both hide and show, so every toggle moves the list selection back to row 0.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // 内容列表恢复到顶端
        recyclerView.setSelectedPosition(0);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops MsgEvent delivery to a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * An inner class that reads the fragment's recommendItems, channelId and screenWidthDp
     * directly; the list listeners are given the adapter, and through fragment they reach the
     * outer instance.
     */
    public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Exposes the enclosing fragment to listeners that receive only the adapter.
         */
        public final GradeFourFragment fragment = GradeFourFragment.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch(viewType) {
                case 5:
                    if (channelId.contains("3751") || screenWidthDp < 600) {
                        View itemView2 = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_iteme_rightangle, parent, false);
                        viewHolder = new ReceViewHolder(itemView2);
                    } else {
                        View itemView1 = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_iteme, parent, false);
                        viewHolder = new ReceViewHolder(itemView1);
                    }
                    break;
                case 7:
                    if (channelId.contains("3751") || screenWidthDp < 600) {
                        View itemView2 = LayoutInflater.from(getActivity()).inflate(R.layout.frag_travel_itemb_rightangle, parent, false);
                        viewHolder = new TravelViewHolder(itemView2);
                    } else {
                        View itemView1 = LayoutInflater.from(getActivity()).inflate(R.layout.frag_travel_itemb, parent, false);
                        viewHolder = new TravelViewHolder(itemView1);
                    }
                    break;
                case 4:
                    if (channelId.contains("3751") || screenWidthDp < 600) {
                        View itemView2 = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_itemd_rightangle, parent, false);
                        viewHolder = new Rec6ViewHolder(itemView2);
                    } else {
                        View itemView1 = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_itemd, parent, false);
                        viewHolder = new Rec6ViewHolder(itemView1);
                    }
                    break;
                default:
                    break;
            }
            return viewHolder;
        }

        /**
         * Cancels the Glide loads on a holder's images when it is recycled, so a late image for
         * the old row cannot land in the view once it shows a different row; the null checks cover
         * layouts that lack one of the views.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            // 针对每个holder单独处理
            if (holder instanceof Rec6ViewHolder) {
                Rec6ViewHolder rec6ViewHolder = (Rec6ViewHolder)holder;
                if (rec6ViewHolder.imageView1 != null) {
                    Glide.clear(rec6ViewHolder.imageView1);
                }
                if (rec6ViewHolder.imageView2 != null) {
                    Glide.clear(rec6ViewHolder.imageView2);
                }
                if (rec6ViewHolder.imageView3 != null) {
                    Glide.clear(rec6ViewHolder.imageView3);
                }
            } else if (holder instanceof ReceViewHolder) {
                ReceViewHolder receViewHolder = (ReceViewHolder)holder;
                if (receViewHolder.imageView != null) {
                    Glide.clear(receViewHolder.imageView);
                }
            } else if (holder instanceof TravelViewHolder) {
                TravelViewHolder travelViewHolder = (TravelViewHolder)holder;
                if (travelViewHolder.travelImage1 != null) {
                    Glide.clear(travelViewHolder.travelImage1);
                }
                if (travelViewHolder.travelImage2 != null) {
                    Glide.clear(travelViewHolder.travelImage2);
                }
                if (travelViewHolder.travelImage3 != null) {
                    Glide.clear(travelViewHolder.travelImage3);
                }
                if (travelViewHolder.travelImage4 != null) {
                    Glide.clear(travelViewHolder.travelImage4);
                }
                if (travelViewHolder.travelImage5 != null) {
                    Glide.clear(travelViewHolder.travelImage5);
                }
                if (travelViewHolder.travelImage6 != null) {
                    Glide.clear(travelViewHolder.travelImage6);
                }
            }
        }

        /**
         * Reads the block at position and its first one, three or six items by index, so a block
         * must carry at least that many items for its template. Every load skips the memory cache
         * and keeps the source data on disk, so a rebind reloads from disk rather than from
         * memory.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof Rec6ViewHolder) {
                DrawableTypeRequest<String> imageRequest = Glide.with(GradeFourFragment.this)
                        .load(recommendItems.get(position).item.get(0).v_pic_url);
                imageRequest.skipMemoryCache(true);
                imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                Rec6ViewHolder rec6ViewHolder = (Rec6ViewHolder)holder;
                imageRequest.into(rec6ViewHolder.imageView1);

                DrawableTypeRequest<String> imageRequest2 = Glide.with(GradeFourFragment.this)
                        .load(recommendItems.get(position).item.get(1).v_pic_url);
                imageRequest2.skipMemoryCache(true);
                imageRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest2.into(rec6ViewHolder.imageView2);

                DrawableTypeRequest<String> imageRequest3 = Glide.with(GradeFourFragment.this)
                        .load(recommendItems.get(position).item.get(2).v_pic_url);
                imageRequest3.skipMemoryCache(true);
                imageRequest3.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest3.into(rec6ViewHolder.imageView3);

                // Recorded so the hide path can cancel these loads; rebinding a reused holder
                // appends the same views again.
                imageViews.add(rec6ViewHolder.imageView1);
                imageViews.add(rec6ViewHolder.imageView2);
                imageViews.add(rec6ViewHolder.imageView3);

                rec6ViewHolder.nameView1.setText(recommendItems.get(position).item.get(0).v_name);
                rec6ViewHolder.nameView2.setText(recommendItems.get(position).item.get(1).v_name);
                rec6ViewHolder.nameView3.setText(recommendItems.get(position).item.get(2).v_name);

                // visible_name "0" hides all three captions and any other value shows them; both
                // branches are needed because a reused holder keeps the visibility set by its
                // previous row.
                if (recommendItems.get(position).visible_name.equals("0")) {
                    rec6ViewHolder.nameView1.setVisibility(View.GONE);
                    rec6ViewHolder.nameView2.setVisibility(View.GONE);
                    rec6ViewHolder.nameView3.setVisibility(View.GONE);
                } else {
                    rec6ViewHolder.nameView1.setVisibility(View.VISIBLE);
                    rec6ViewHolder.nameView2.setVisibility(View.VISIBLE);
                    rec6ViewHolder.nameView3.setVisibility(View.VISIBLE);
                }

                // An empty block_name hides the block title, otherwise the title is shown with
                // that text, again set both ways because holders are reused.
                if (recommendItems.get(position).block_name.isEmpty()) {
                    rec6ViewHolder.blockTitleView.setVisibility(View.GONE);
                } else {
                    rec6ViewHolder.blockTitleView.setVisibility(View.VISIBLE);
                    rec6ViewHolder.blockTitleView.setText(recommendItems.get(position).block_name);
                }

                // 设置焦点事件
                rec6ViewHolder.itemLayout1.setOnFocusChangeListener(new Rec6Item1FocusListener(this, holder));
                rec6ViewHolder.itemLayout2.setOnFocusChangeListener(new Rec6Item2FocusListener(this, holder));
                rec6ViewHolder.itemLayout3.setOnFocusChangeListener(new Rec6Item3FocusListener(this, holder));
                // Click listeners capture the bound position, so they act on the row this holder
                // showed at bind time.
                rec6ViewHolder.itemLayout1.setOnClickListener(new Rec6Item1ClickListener(this, position));
                rec6ViewHolder.itemLayout2.setOnClickListener(new Rec6Item2ClickListener(this, position));
                rec6ViewHolder.itemLayout3.setOnClickListener(new Rec6Item3ClickListener(this, position));

                // Right from the last tile leaves the list for main_view3 in the host.
                rec6ViewHolder.itemLayout3.setNextFocusRightId(R.id.main_view3);
            } else if (holder instanceof ReceViewHolder) {
                DrawableTypeRequest<String> imageRequest = Glide.with(GradeFourFragment.this)
                        .load(recommendItems.get(position).item.get(0).v_pic_url);
                imageRequest.skipMemoryCache(true);
                imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                ReceViewHolder receViewHolder = (ReceViewHolder)holder;
                imageRequest.into(receViewHolder.imageView);
                receViewHolder.nameView.setText(recommendItems.get(position).item.get(0).v_name);
                // The single image is recorded for cancellation on hide, like the others.
                imageViews.add(receViewHolder.imageView);

                if (recommendItems.get(position).block_name.isEmpty()) {
                    receViewHolder.blockTitleView.setVisibility(View.GONE);
                } else {
                    receViewHolder.blockTitleView.setVisibility(View.VISIBLE);
                    receViewHolder.blockTitleView.setText(recommendItems.get(position).block_name);
                }

                // Same caption rule as the three-image row: only "0" hides the name.
                if (recommendItems.get(position).visible_name.equals("0")) {
                    receViewHolder.nameView.setVisibility(View.GONE);
                } else {
                    receViewHolder.nameView.setVisibility(View.VISIBLE);
                }
                // Focus listeners get the holder so they can animate its views; the click listener
                // gets the position.
                receViewHolder.itemLayout.setOnFocusChangeListener(new ReceItemFocusListener(this, holder));
                receViewHolder.itemLayout.setOnClickListener(new ReceItemClickListener(this, position));

                // Right from this row's only tile goes to main_view3.
                receViewHolder.itemLayout.setNextFocusRightId(R.id.main_view3);
            } else if (holder instanceof TravelViewHolder) {
                // 标题显示
                if (recommendItems.get(position).block_name.isEmpty()) {
                    ((TravelViewHolder)holder).titleView.setVisibility(View.GONE);
                } else {
                    ((TravelViewHolder)holder).titleView.setVisibility(View.VISIBLE);
                    ((TravelViewHolder)holder).titleView.setText(recommendItems.get(position).block_name);
                }
                // The six loads below use items 0 to 5 of the block in tile order.
                DrawableTypeRequest<String> imageRequest = Glide.with(GradeFourFragment.this)
                        .load(recommendItems.get(position).item.get(0).v_pic_url);
                imageRequest.skipMemoryCache(true);
                imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                TravelViewHolder travelViewHolder = (TravelViewHolder)holder;
                imageRequest.into(travelViewHolder.travelImage1);

                DrawableTypeRequest<String> imageRequest2 = Glide.with(GradeFourFragment.this)
                        .load(recommendItems.get(position).item.get(1).v_pic_url);
                imageRequest2.skipMemoryCache(true);
                imageRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest2.into(travelViewHolder.travelImage2);

                DrawableTypeRequest<String> imageRequest3 = Glide.with(GradeFourFragment.this)
                        .load(recommendItems.get(position).item.get(2).v_pic_url);
                imageRequest3.skipMemoryCache(true);
                imageRequest3.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest3.into(travelViewHolder.travelImage3);

                DrawableTypeRequest<String> imageRequest4 = Glide.with(GradeFourFragment.this)
                        .load(recommendItems.get(position).item.get(3).v_pic_url);
                imageRequest4.skipMemoryCache(true);
                imageRequest4.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest4.into(travelViewHolder.travelImage4);

                DrawableTypeRequest<String> imageRequest5 = Glide.with(GradeFourFragment.this)
                        .load(recommendItems.get(position).item.get(4).v_pic_url);
                imageRequest5.skipMemoryCache(true);
                imageRequest5.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest5.into(travelViewHolder.travelImage5);

                DrawableTypeRequest<String> imageRequest6 = Glide.with(GradeFourFragment.this)
                        .load(recommendItems.get(position).item.get(5).v_pic_url);
                imageRequest6.skipMemoryCache(true);
                imageRequest6.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest6.into(travelViewHolder.travelImage6);

                // All six images are recorded so the hide path can cancel them.
                imageViews.add(travelViewHolder.travelImage1);
                imageViews.add(travelViewHolder.travelImage2);
                imageViews.add(travelViewHolder.travelImage3);
                imageViews.add(travelViewHolder.travelImage4);
                imageViews.add(travelViewHolder.travelImage5);
                imageViews.add(travelViewHolder.travelImage6);

                // 设置焦点事件
                travelViewHolder.travelItemLayout1.setOnFocusChangeListener(new TravelItem1FocusListener(this, holder));
                travelViewHolder.travelItemLayout2.setOnFocusChangeListener(new TravelItem2FocusListener(this, holder));
                travelViewHolder.travelItemLayout3.setOnFocusChangeListener(new TravelItem3FocusListener(this, holder));
                travelViewHolder.travelItemLayout4.setOnFocusChangeListener(new TravelItem4FocusListener(this, holder));
                travelViewHolder.travelItemLayout5.setOnFocusChangeListener(new TravelItem5FocusListener(this, holder));
                travelViewHolder.travelItemLayout6.setOnFocusChangeListener(new TravelItem6FocusListener(this, holder));

                travelViewHolder.travelItemLayout1.setOnClickListener(new TravelItem1ClickListener(this, position));
                travelViewHolder.travelItemLayout2.setOnClickListener(new TravelItem2ClickListener(this, position));
                travelViewHolder.travelItemLayout3.setOnClickListener(new TravelItem3ClickListener(this, position));
                travelViewHolder.travelItemLayout4.setOnClickListener(new TravelItem4ClickListener(this, position));
                travelViewHolder.travelItemLayout5.setOnClickListener(new TravelItem5ClickListener(this, position));
                travelViewHolder.travelItemLayout6.setOnClickListener(new TravelItem6ClickListener(this, position));

                // Only the sixth tile has an explicit right target, main_view3.
                travelViewHolder.travelItemLayout6.setNextFocusRightId(R.id.main_view3);
            }
        }

        @Override
        public int getItemCount() {
            return recommendItems.size();
        }

        /**
         * Maps the template in two steps: "K" to 1 to type 5 (one image), "L" to 2 to type 7 (six
         * images), "M" to 0 to type 4 (three images). For example an unknown template at position
         * 5 yields type 5 and is built as a one-image row.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 0;
            switch (recommendItems.get(position).template) {
                case "K":
                    viewType = 1;
                    break;
                case "L":
                    viewType = 2;
                    break;
                case "M":
                    viewType = 0;
                    break;
                default:
                    viewType = -1;
                    break;
            }
            switch (viewType) {
                case 0:
                    viewType = 4;
                    break;
                case 1:
                    viewType = 5;
                    break;
                case 2:
                    viewType = 7;
                    break;
                default:
                    // 未知模板时沿用position作为类型
                    viewType = position;
                    break;
            }
            return viewType;
        }

        // 三个图片
        public class Rec6ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout1;
            public RelativeLayout rootLayout2;
            public RelativeLayout rootLayout3;
            public TextView blockTitleView;
            public TextView nameView1;
            public TextView nameView2;
            public TextView nameView3;
            public ImageView imageView1;
            public ImageView imageView2;
            public ImageView imageView3;
            public FrameLayout itemLayout1;
            public FrameLayout itemLayout2;
            public FrameLayout itemLayout3;

            /**
             * The same holder serves both layout variants, so both layouts must declare these ids
             * for findViewById to find them.
             */
            public Rec6ViewHolder(View itemView) {
                super(itemView);
                itemLayout1 = (FrameLayout) itemView.findViewById(R.id.rec6_f1);
                itemLayout2 = (FrameLayout) itemView.findViewById(R.id.rec6_f2);
                itemLayout3 = (FrameLayout) itemView.findViewById(R.id.rec6_f3);
                rootLayout1 = (RelativeLayout)itemView.findViewById(R.id.rl_rec6_root1);
                rootLayout2 = (RelativeLayout)itemView.findViewById(R.id.rl_rec6_root2);
                rootLayout3 = (RelativeLayout)itemView.findViewById(R.id.rl_rec6_root3);
                nameView1 = (TextView) itemView.findViewById(R.id.rec6_tv_1);
                nameView2 = (TextView) itemView.findViewById(R.id.rec6_tv_2);
                nameView3 = (TextView) itemView.findViewById(R.id.rec6_tv_3);
                imageView1 = (ImageView) itemView.findViewById(R.id.rec6_iv_1);
                imageView2 = (ImageView) itemView.findViewById(R.id.rec6_iv_2);
                imageView3 = (ImageView) itemView.findViewById(R.id.rec6_iv_3);
                blockTitleView = (TextView) itemView.findViewById(R.id.rec6_tv_title);
            }
        }

        // 一个大图片
        public class ReceViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout;
            public TextView blockTitleView;
            public TextView nameView;
            public ImageView imageView;
            public FrameLayout itemLayout;

            /**
             * Looks up the title, caption, image, focusable frame and root from either one-image
             * layout variant.
             */
            public ReceViewHolder(View itemView) {
                super(itemView);
                blockTitleView = (TextView)itemView.findViewById(R.id.recee_tv_title);
                nameView = (TextView)itemView.findViewById(R.id.recee_tv);
                imageView = (ImageView)itemView.findViewById(R.id.recee_iv_1);
                itemLayout = (FrameLayout)itemView.findViewById(R.id.recee_fl);
                rootLayout = (RelativeLayout)itemView.findViewById(R.id.rl_recee_root);
            }
        }

        // 六个图片
        public class TravelViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView travelImage1;
            public ImageView travelImage2;
            public ImageView travelImage3;
            public ImageView travelImage4;
            public ImageView travelImage5;
            public ImageView travelImage6;
            public FrameLayout travelItemLayout1;
            public FrameLayout travelItemLayout2;
            public FrameLayout travelItemLayout3;
            public FrameLayout travelItemLayout4;
            public FrameLayout travelItemLayout5;
            public FrameLayout travelItemLayout6;

            /**
             * The six frames and images are looked up by numbered ids, and the numbering must
             * match the item index used in binding.
             */
            public TravelViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView)itemView.findViewById(R.id.travel_b_title);
                travelImage1 = (ImageView)itemView.findViewById(R.id.travel_b_iv1);
                travelImage2 = (ImageView)itemView.findViewById(R.id.travel_b_iv2);
                travelImage3 = (ImageView)itemView.findViewById(R.id.travel_b_iv3);
                travelImage4 = (ImageView)itemView.findViewById(R.id.travel_b_iv4);
                travelImage5 = (ImageView)itemView.findViewById(R.id.travel_b_iv5);
                travelImage6 = (ImageView)itemView.findViewById(R.id.travel_b_iv6);
                travelItemLayout1 = (FrameLayout)itemView.findViewById(R.id.travel_b_f1);
                travelItemLayout2 = (FrameLayout)itemView.findViewById(R.id.travel_b_f2);
                travelItemLayout3 = (FrameLayout)itemView.findViewById(R.id.travel_b_f3);
                travelItemLayout4 = (FrameLayout)itemView.findViewById(R.id.travel_b_f4);
                travelItemLayout5 = (FrameLayout)itemView.findViewById(R.id.travel_b_f5);
                travelItemLayout6 = (FrameLayout)itemView.findViewById(R.id.travel_b_f6);
            }
        }
    }

    /**
     * Left tiles gain a gray background and the 4% zoom, post MsgEvent 2001, and set focusedView;
     * losing focus removes the background, clears the animation and nulls focusedView. The retry
     * button only swaps between its focused and normal background.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.fl_left1:
                if (hasFocus) {
                    // The first tile scrolls the page back to its top.
                    rootScrollView.smoothScrollTo(0, 0);    // 纵向滚动
                    MsgEvent event = new MsgEvent(2001);
                    EventBus.getDefault().post(event);
                    leftLayout1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    leftLayout1.startAnimation(focusAnimation);
                    // For the first tile the search origin is leftTopLayout rather than
                    // leftLayout1, so D-pad searches start from the top layout, whose image gets
                    // the upward zoom below.
                    focusedView = leftTopLayout;
                    leftTopImage.startAnimation(scaleOutAnimation);
                } else {
                    leftTopImage.clearAnimation();
                    leftLayout1.setBackgroundResource(0);
                    leftLayout1.clearAnimation();
                    focusedView = null;
                }
                break;
            case R.id.fl_left2:
                if (hasFocus) {
                    MsgEvent event = new MsgEvent(2001);
                    EventBus.getDefault().post(event);
                    leftLayout2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    leftLayout2.startAnimation(focusAnimation);
                    focusedView = leftLayout2;
                } else {
                    leftLayout2.setBackgroundResource(0);
                    leftLayout2.clearAnimation();
                    focusedView = null;
                }
                break;
            case R.id.fl_left3:
                if (hasFocus) {
                    // The third tile scrolls the page down to y=230 so the lower area comes into
                    // view.
                    rootScrollView.smoothScrollTo(0, 230);    // 纵向滚动
                    MsgEvent event = new MsgEvent(2001);
                    EventBus.getDefault().post(event);
                    leftLayout3.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    leftLayout3.startAnimation(focusAnimation);
                    focusedView = leftLayout3;
                } else {
                    leftLayout3.setBackgroundResource(0);
                    leftLayout3.clearAnimation();
                    focusedView = null;
                }
                break;
            case R.id.tv_retry:
                if (hasFocus) {
                    retryButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_main_user_focused));
                } else {
                    retryButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_main_user));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the key code from the event and reacts only to ACTION_DOWN. Returning true consumes
     * the key; false lets normal focus movement proceed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // While a shake is running in either direction, further down presses are
                    // swallowed so shakes do not stack.
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    // With nothing below the focused view the key is consumed and the view shakes
                    // to show the edge.
                    if (focusedView != null) {
                        nextFocusView = focusedView.focusSearch(View.FOCUS_DOWN);
                        if (nextFocusView == null) {
                            ShakeAnimator.shakeY(focusedView);
                            return true;
                        } else {
                            Log.e("GradeFourFragment", "nextView != NULL");
                            // When the focused tile is the last visible left tile the view shakes,
                            // but false is still returned so focus may move on. Example: tiles 1
                            // and 2 visible, tile 3 GONE, tile 2 focused matches the second check.
                            if (leftLayout1.getVisibility() != View.GONE
                                    && leftLayout2.getVisibility() == View.GONE) {
                                if (leftLayout1.hasFocus()) {
                                    ShakeAnimator.shakeY(focusedView);
                                }
                            }
                            if (leftLayout2.getVisibility() != View.GONE
                                    && leftLayout3.getVisibility() == View.GONE) {
                                if (leftLayout2.hasFocus()) {
                                    ShakeAnimator.shakeY(focusedView);
                                }
                            }
                            if (leftLayout3.getVisibility() != View.GONE
                                    && leftLayout3.hasFocus()) {
                                ShakeAnimator.shakeY(focusedView);
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Upward moves with nothing above are consumed so focus stays put; otherwise
                    // the key passes through.
                    if (focusedView != null) {
                        nextFocusView = focusedView.focusSearch(View.FOCUS_UP);
                        if (nextFocusView == null) {
                            Log.e("GradeFourFragment", "没有向上的了");
                            return true;
                        } else {
                            Log.e("GradeFourFragment", "继续向上");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;

    }

    @Override
    public void onClick(View view) {
        // Before data arrives there is no left block: the left tiles do nothing.
        if (view.getId() != R.id.tv_retry && leftBlockItems.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            // Each left tile opens the matching item (index 0, 1 or 2) of the first left block,
            // logging its own analytics event first.
            case R.id.fl_left1:
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_4_1");
                openAlbumItem(leftBlockItems.get(0).item.get(0).v_id, leftBlockItems.get(0).item.get(0).v_intent_type,
                        leftBlockItems.get(0).item.get(0).v_intent_value, leftBlockItems.get(0).item.get(0).v_name,
                        leftBlockItems.get(0).item.get(0).v_pos, leftBlockItems.get(0).item.get(0).v_type);
                break;
            case R.id.fl_left2:
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_4_2");
                openAlbumItem(leftBlockItems.get(0).item.get(1).v_id, leftBlockItems.get(0).item.get(1).v_intent_type,
                        leftBlockItems.get(0).item.get(1).v_intent_value, leftBlockItems.get(0).item.get(1).v_name,
                        leftBlockItems.get(0).item.get(1).v_pos, leftBlockItems.get(0).item.get(1).v_type);
                break;
            case R.id.fl_left3:
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_4_3");
                openAlbumItem(leftBlockItems.get(0).item.get(2).v_id, leftBlockItems.get(0).item.get(2).v_intent_type,
                        leftBlockItems.get(0).item.get(2).v_intent_value, leftBlockItems.get(0).item.get(2).v_name,
                        leftBlockItems.get(0).item.get(2).v_pos, leftBlockItems.get(0).item.get(2).v_type);
                break;
            // The retry button reloads even when no data has arrived, since the empty check above
            // exempts it.
            case R.id.tv_retry:
                loadGradeFourData();
                break;
            default:
                break;
        }
    }

    // 判断了各种意图跳转
    public void openAlbumItem(String v_id, String v_intent_type, String v_intent_value, String v_name, String v_pos, String v_type) {
        if (NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")){
            Toast.makeText(getActivity(), "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
        } else if (!v_intent_type.isEmpty()) {
            switch (v_intent_type){
                case "0": //视频intent
                    // Type "0" opens the detail screen only when the value passes either Android's
                    // web-URL pattern or URLUtil's check; otherwise it shows a course-not-found
                    // toast.
                    if (Patterns.WEB_URL.matcher(v_intent_value).matches() || URLUtil.isValidUrl(v_intent_value)) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        intent.putExtra("vid", v_id);
                        intent.putExtra("title", v_name);
                        intent.putExtra("playpath", v_intent_value);
                        intent.putExtra("vposition", v_pos);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "没有找到此课程", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "1":
                    // Type "1" plays directly when the play quota check passes, and otherwise logs
                    // a pay event and opens the payment screen.
                    if (AppUtil.checkPlayQuota()) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), VideoPlayActivity.class);
                        intent.putExtra("vid", v_id);
                        intent.putExtra("title", v_name);
                        intent.putExtra("playpath", v_intent_value);
                        intent.putExtra("vposition", v_pos);
                        startActivity(intent);
                    } else {
                        MobclickAgent.onEvent(getActivity(), "BTN_PAY_ACTIVITY");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MyEduPayActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Types "3" and "4" pass the value as topicmvid and differ only in the topic
                // screen they open.
                case "3":
                    Intent intent = new Intent();
                    intent.putExtra("topicmvid", v_intent_value);
                    intent.putExtra("title", v_name);
                    intent.setClass(getActivity(), TopicVerticalActivity.class);
                    startActivity(intent);
                    break;
                case "4":
                    Intent intent2 = new Intent();
                    intent2.putExtra("topicmvid", v_intent_value);
                    intent2.putExtra("title", v_name);
                    intent2.setClass(getActivity(), TopicHorizontalActivity.class);
                    startActivity(intent2);
                    break;
                // Type "5" hands the value to the web screen as its url.
                case "5":
                    Intent intent3 = new Intent();
                    intent3.setClass(getActivity(), WebActivity.class);
                    intent3.putExtra("url", v_intent_value);
                    startActivity(intent3);
                    break;
                // Type "6" always goes to the payment screen.
                case "6":
                    MobclickAgent.onEvent(getActivity(), "BTN_PAY_ACTIVITY");
                    Intent intent4 = new Intent();
                    intent4.setClass(getActivity(), MyEduPayActivity.class);
                    startActivity(intent4);
                    break;
                case "7":
                    try {
                        Intent intent5 = new Intent();
                        // The value must split into exactly three parts, courseid#grade#course;
                        // for "12#4#math" the extras are "12", "4" and "math". Any other count
                        // launches without these extras or a title, and since split drops trailing
                        // empty strings, "12#4#" yields only two parts.
                        String[] dataString = v_intent_value.split("#");
                        if (dataString != null && dataString.length == 3) {
                            intent5.putExtra("courseid", dataString[0]);
                            intent5.putExtra("grade", dataString[1]);
                            intent5.putExtra("course", dataString[2]);
                            intent5.putExtra("title", v_name);
                        }
                        intent5.setClass(getActivity(), CourseUnitActivity.class);
                        startActivity(intent5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "8":
                    try {
                        Intent intent6 = new Intent();
                        intent6.setClass(getActivity(), VideoDetailActivity.class);
                        // Type "8" expects four parts, adding unitname; title and vposition are
                        // set either way.
                        String[] dataString = v_intent_value.split("#");
                        intent6.putExtra("title", v_name);
                        if (dataString != null && dataString.length == 4) {
                            intent6.putExtra("courseid", dataString[0]);
                            intent6.putExtra("grade", dataString[1]);
                            intent6.putExtra("course", dataString[2]);
                            intent6.putExtra("unitname", dataString[3]);
                        }
                        intent6.putExtra("vposition", v_pos);
                        startActivity(intent6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "9":
                    try {
                        Intent intent11 = new Intent();
                        intent11.setClass(getActivity(), ChoiceDramasActivity.class);
                        // Type "9" uses the same four-part rule as "8" but opens
                        // ChoiceDramasActivity.
                        String[] dataString = v_intent_value.split("#");
                        intent11.putExtra("title", v_name);
                        if (dataString != null && dataString.length == 4) {
                            intent11.putExtra("courseid", dataString[0]);
                            intent11.putExtra("grade", dataString[1]);
                            intent11.putExtra("course", dataString[2]);
                            intent11.putExtra("unitname", dataString[3]);
                        }
                        intent11.putExtra("vposition", v_pos);
                        startActivity(intent11);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "10":
                    // 选择教材版本
                    new CourseEditionDialog (getActivity(),"4",  v_intent_value).show();
                    break;
                default:
                    Toast.makeText(getActivity(),
                            "您的版本过低，请下载最新版本",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
