/*
 * Builds one tab page of a TV-style home screen that shows three fixed tiles on the left and a
 * vertical list of recommendation blocks fetched from the server, all driven by remote-control
 * focus and key presses. Data arrives through LoadCallback or RefreshCallback, and the shared
 * lists itemList and leftBlockList feed both the left tiles and RecommendAdapter, which picks one
 * of three row layouts per block from its template letter. Focus changes scale and highlight tiles
 * and post MsgEvent 2001 on EventBus, while onKeyDown uses focusedView to shake a tile when there
 * is nowhere to move. Every tile click, whether on the left or in a row, ends in openItem, which
 * turns an intent type and value into a screen to open. When the page becomes invisible, image
 * loads are cancelled and all lists and row views are emptied; becoming visible again schedules
 * handler message 30001.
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
import app.shared.core.common.fragment.ChildSelectListener;
import app.shared.core.common.fragment.FirstItemFocusListener;
import app.shared.core.common.fragment.GradeFiveHandler;
import app.shared.core.common.fragment.LoadCallback;
import app.shared.core.common.fragment.Rec6ClickListener1;
import app.shared.core.common.fragment.Rec6ClickListener2;
import app.shared.core.common.fragment.Rec6ClickListener3;
import app.shared.core.common.fragment.ReceeClickListener;
import app.shared.core.common.fragment.ReceeFocusListener;
import app.shared.core.common.fragment.RefreshCallback;
import app.grade.listener.KeyDownHandler;
import app.shared.core.common.fragment.SecondItemFocusListener;
import app.shared.core.common.fragment.ThirdItemFocusListener;
import app.shared.core.common.fragment.Travel1ClickListener;
import app.shared.core.common.fragment.Travel2ClickListener;
import app.shared.core.common.fragment.Travel3ClickListener;
import app.shared.core.common.fragment.Travel4ClickListener;
import app.shared.core.common.fragment.Travel5ClickListener;
import app.shared.core.common.fragment.Travel6ClickListener;
import app.shared.core.common.fragment.TravelItem1FocusListener;
import app.shared.core.common.fragment.TravelItem2FocusListener;
import app.shared.core.common.fragment.TravelItem3FocusListener;
import app.shared.core.common.fragment.TravelItem4FocusListener;
import app.shared.core.common.fragment.TravelItem5FocusListener;
import app.shared.core.common.fragment.TravelItem6FocusListener;
import app.util.NetworkUtil;
import app.util.AppUtil;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.course.ShakeAnimator;
import app.course.CourseEditionDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements KeyDownHandler so the hosting activity can pass D-pad keys in, and acts as the focus
 * and click listener for the left tiles and the retry button.
 */
@SuppressLint("HandlerLeak")
public class GradeFiveFragment extends ViewPagerFragment implements KeyDownHandler, View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Receives the delayed messages 30001 (sent when the page becomes visible) and 4000 (sent on
     * event 300); both are posted with a delay, so hiding the page removes any pending 30001
     * before it runs.
     */
    public Handler mHandler = new GradeFiveHandler(this);

    /**
     * Cast from getActivity() in onCreate, so this fragment can only be hosted by TabMainActivity;
     * loadRecommendData looks up main_view3 through it.
     */
    public TabMainActivity tabActivity;

    public ScrollView scrollView;

    public RecyclerViewTV recyclerView;

    public FrameLayout errorLayout;

    /**
     * frame1 to frame3 are the three focusable left tiles; topFrame wraps topLeftImage and is what
     * focusSearch starts from while frame1 has focus.
     */
    public FrameLayout frame1, frame2, frame3, topFrame;

    public ImageView leftImage1, leftImage2, leftImage3, topLeftImage;

    public TextView retryButton;

    public int sdkVersion;

    public RecommendAdapter adapter; //推荐的adapter

    public ArrayList<HomeAlbumModel.MRecome> recommendList = new ArrayList<>(); //首页推荐数组列表

    public ArrayList<HomeAlbumModel.MRecome> itemList = new ArrayList<>(); //Recycleview列表数据

    public ArrayList<HomeAlbumModel.MRecome> leftBlockList = new ArrayList<>(); //左侧列表数据

    /**
     * Reset to false on every onCreateView.
     */
    public boolean loaded = false;

    /**
     * focusedView is set while a left tile holds focus and cleared when it loses focus; onKeyDown
     * searches for the next focus target from it and stores the result in nextFocusView.
     */
    public View focusedView, nextFocusView;

    /**
     * Built once in onCreate and shared by every tile, so one tile's animation settings apply to
     * all of them.
     */
    public Animation scaleUpAnimation, topImageAnimation;

    public List<ImageView> imageViews = new ArrayList<>(); //所有显示图片的ImageView数组，在不可见时清空视图

    public Gson gson;

    /**
     * Stays "0" unless NetworkUtil reports a channel; the adapter checks it with contains() to
     * choose its square-cornered layouts.
     */
    public String channelCode = "0";

    /**
     * Replaced in onCreate by the screen width in dp; the adapter treats anything under 600 as a
     * narrow screen.
     */
    public long screenWidth = 100;

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        // The 220 ms delay lets the page settle before the handler acts on 30001; an earlier
        // pending copy is not removed here, only when the page is hidden.
        if (visible) {
            mHandler.sendEmptyMessageDelayed(30001, 220);
        } else {
            /* 释放ImageView上的图片 ；取消未执行的消息 ；清空数据源 ；清空RecycleView上的控件 */
            if (imageViews != null && imageViews.size() > 0) {
                // Null entries are skipped, because the list collects ImageViews from every bind
                // and nothing else filters them.
                for (ImageView img : imageViews) {
                    if (img != null) Glide.clear(img);
                }
            }
            Glide.clear(leftImage1);
            Glide.clear(leftImage2);
            Glide.clear(leftImage3);
            Glide.clear(topLeftImage);
            imageViews.clear();
            // Drops a 30001 still pending from a quick show-then-hide, so the handler never acts
            // on a page that is already gone.
            mHandler.removeMessages(30001);
            // The scroll is stopped before the views are removed and the lists cleared, so no
            // scroll step runs on the cleared data.
            recyclerView.stopScroll();
            recyclerView.removeAllViews();
            recommendList.clear();
            itemList.clear();
            leftBlockList.clear();
            // The adapter is only notified while the list is idle; in any other scroll state the
            // cleared lists are not reported to it, and the view is hidden on the next line
            // anyway.
            if (adapter != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                adapter.notifyDataSetChanged();
            }
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without that call EventBus would keep the fragment
        // reachable after it is destroyed.
        EventBus.getDefault().register(this);
        gson = new GsonBuilder().disableHtmlEscaping().create();

        sdkVersion = android.os.Build.VERSION.SDK_INT;

        tabActivity = (TabMainActivity) getActivity();

        { /* 初始化动画 */
            // Grows a tile by 4% around its own center over 150 ms; fillAfter keeps it enlarged
            // until clearAnimation runs on focus loss.
            scaleUpAnimation = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUpAnimation.setDuration(150);
            scaleUpAnimation.setFillAfter(true);
            scaleUpAnimation.setFillBefore(false);

            // Pivot Y is 1.0, the bottom edge, so the top image grows 5% upward and sideways while
            // its bottom stays in place above frame1.
            topImageAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            topImageAnimation.setDuration(150);
            topImageAnimation.setFillAfter(true);
            topImageAnimation.setFillBefore(false);
        }

        if (NetworkUtil.getChannel() != null)
            channelCode = NetworkUtil.getChannel();

        // Measured in dp, not pixels, so the 600 threshold in the adapter means the same on every
        // screen density.
        screenWidth = NetworkUtil.getScreenWidthDp(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the flag whenever views are built, including when the cached rootView is reused
        // after the view was torn down.
        loaded = false;
        // Reuses the already inflated root instead of inflating again, so the views found below
        // are the same objects across view re-creations.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_album, null);
        }
        errorLayout = (FrameLayout) rootView.findViewById(R.id.fl_neterror);
        leftImage1 = (ImageView) rootView.findViewById(R.id.iv_left_1);
        leftImage2 = (ImageView) rootView.findViewById(R.id.iv_left_2);
        leftImage3 = (ImageView) rootView.findViewById(R.id.iv_left_3);
        frame1 = (FrameLayout) rootView.findViewById(R.id.fl_left1);
        scrollView = (ScrollView) rootView.findViewById(R.id.sl_root);
        // Up from the first tile and from the retry button leaves the page and goes to main_view3,
        // a view that lives in the activity layout and not in this fragment.
        frame1.setNextFocusUpId(R.id.main_view3);
        frame2 = (FrameLayout) rootView.findViewById(R.id.fl_left2);
        frame3 = (FrameLayout) rootView.findViewById(R.id.fl_left3);
        topLeftImage = (ImageView) rootView.findViewById(R.id.iv_left1_top);
        topFrame = (FrameLayout) rootView.findViewById(R.id.fl_left_top);
        frame1.setOnFocusChangeListener(this);
        frame2.setOnFocusChangeListener(this);
        frame3.setOnFocusChangeListener(this);

        frame1.setOnClickListener(this);
        frame2.setOnClickListener(this);
        frame3.setOnClickListener(this);

        // Left from any left tile goes to main_view2 in the activity.
        frame1.setNextFocusLeftId(R.id.main_view2);
        frame2.setNextFocusLeftId(R.id.main_view2);
        frame3.setNextFocusLeftId(R.id.main_view2);

        retryButton = (TextView) rootView.findViewById(R.id.tv_retry);
        retryButton.setOnFocusChangeListener(this);
        retryButton.setNextFocusUpId(R.id.main_view3);
        retryButton.setOnClickListener(this);
        initRecyclerView();
        // Installed after initRecyclerView because it needs recyclerView to be assigned.
        recyclerView.setOnChildViewHolderSelectedListener(new ChildSelectListener(this));
        Log.e("GradeFiveFragment", "3 onCreateView");
        return rootView;
    }

    /**
     * 初始化RecycleView
     */
    public final void initRecyclerView() {
        recyclerView = (RecyclerViewTV) rootView.findViewById(R.id.id_recyclerview_four);
        // Vertical, not reversed: blocks stack top to bottom in itemList order.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), MyLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        // Before data arrives there is no left block: the left tiles do nothing.
        if (v.getId() != R.id.tv_retry && leftBlockList.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_retry:
                // Retry runs the same first-load request; if the device is still offline,
                // loadRecommendData does nothing and the error layout stays visible.
                loadRecommendData();
                break;
            case R.id.fl_left1:
                // Each left tile sends its own analytics event before opening its item.
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_5_1");
                openItem(leftBlockList.get(0).item.get(0).v_id, leftBlockList.get(0).item.get(0).v_intent_type, leftBlockList.get(0).item.get(0).v_intent_value, leftBlockList.get(0).item.get(0).v_name, leftBlockList.get(0).item.get(0).v_pos, leftBlockList.get(0).item.get(0).v_type);
                break;
            case R.id.fl_left2:
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_5_2");
                openItem(leftBlockList.get(0).item.get(1).v_id, leftBlockList.get(0).item.get(1).v_intent_type, leftBlockList.get(0).item.get(1).v_intent_value, leftBlockList.get(0).item.get(1).v_name, leftBlockList.get(0).item.get(1).v_pos, leftBlockList.get(0).item.get(1).v_type);
                break;
            case R.id.fl_left3:
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_5_3");
                openItem(leftBlockList.get(0).item.get(2).v_id, leftBlockList.get(0).item.get(2).v_intent_type, leftBlockList.get(0).item.get(2).v_intent_value, leftBlockList.get(0).item.get(2).v_name, leftBlockList.get(0).item.get(2).v_pos, leftBlockList.get(0).item.get(2).v_type);
                break;
        }
    }

    /**
     * 加载完成请求数据
     */
    public void loadRecommendData() {
        // Offline this method does nothing at all; it does not show errorLayout the way
        // refreshData does.
        if (!NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            // Focus moves to the activity's main_view3 before the request, so it does not stay on
            // the retry button, which the load may hide.
            tabActivity.findViewById(R.id.main_view3).requestFocus();
            recyclerView.setVisibility(View.VISIBLE);
            try {
                JsonRequest request = new JsonRequest(getActivity());
                // LoadCallback gets this fragment and handles the response; a failure to build or
                // send the request is only printed and leaves the page as it is.
                HttpManager.getInstance().postRequest("https://api.learning-service.example/index/gradefive", request, new LoadCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the same request as loadRecommendData but answers it with RefreshCallback, and
     * switches between the list and errorLayout according to network state.
     */
    public void refreshData() {
        if (NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            try {
                JsonRequest request = new JsonRequest(getActivity());
                HttpManager.getInstance().postRequest("https://api.learning-service.example/index/gradefive", request, new RefreshCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent event) {
        // On event 300 the handler gets message 4000 after 100 * 60 = 6000 ms and the list scrolls
        // back to its first block; recyclerView is null-checked because the event can arrive
        // before onCreateView.
        if (event.getEventType() == 300) {
            mHandler.sendEmptyMessageDelayed(4000, 100 * 60);
            if (recyclerView != null)
                recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.fl_left1:
                if (hasFocus) {
                    // Focusing the first tile scrolls the outer ScrollView to the top so the top
                    // image above the tile is fully visible.
                    scrollView.smoothScrollTo(0, 0);
                    // Every left tile posts MsgEvent 2001 when it gains focus, so other EventBus
                    // subscribers learn that focus entered this page's left column.
                    MsgEvent msg = new MsgEvent(2001);
                    EventBus.getDefault().post(msg);
                    frame1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    frame1.startAnimation(scaleUpAnimation);
                    // Records topFrame rather than frame1, so a D-pad search made from the first
                    // tile starts at the image above it.
                    focusedView = topFrame;
                    topLeftImage.startAnimation(topImageAnimation);
                } else {
                    topLeftImage.clearAnimation();
                    // Resource 0 removes the background, and clearAnimation drops the held 1.04
                    // scale, so an unfocused tile goes back to normal size.
                    frame1.setBackgroundResource(0);
                    frame1.clearAnimation();
                    focusedView = null;
                }
                break;
            case R.id.fl_left2:
                if (hasFocus) {
                    MsgEvent msg = new MsgEvent(2001);
                    EventBus.getDefault().post(msg);
                    frame2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    frame2.startAnimation(scaleUpAnimation);
                    focusedView = frame2;
                } else {
                    frame2.setBackgroundResource(0);
                    frame2.clearAnimation();
                    focusedView = null;
                }
                break;
            case R.id.fl_left3:
                if (hasFocus) {
                    // Scrolls the outer view down to y = 230 pixels so the lowest tile is in view;
                    // the middle tile leaves the scroll position as it is.
                    scrollView.smoothScrollTo(0, 230);
                    MsgEvent msg = new MsgEvent(2001);
                    EventBus.getDefault().post(msg);
                    frame3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    frame3.startAnimation(scaleUpAnimation);
                    focusedView = frame3;
                } else {
                    frame3.setBackgroundResource(0);
                    frame3.clearAnimation();
                    focusedView = null;
                }
                break;
            case R.id.tv_retry:
                if (hasFocus) {
                    // The retry button only changes its background with focus; it does not scale
                    // and does not set focusedView.
                    retryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_main_user_focused));
                } else {
                    retryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_main_user));
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show, so the list selection always goes back to its first row.
        recyclerView.setSelectedPosition(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are looked at; key-up events always return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // While a shake is still running, further down presses are consumed so the
                    // animations do not stack.
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    // focusedView is non-null here only while a left tile has focus, so list rows
                    // never reach the shake logic in this method.
                    if (focusedView != null) {
                        nextFocusView = focusedView.focusSearch(View.FOCUS_DOWN);
                        if (nextFocusView != null) {
                            // For example, with frame3 focused and a target found below it, the
                            // tile shakes but the method still returns false, so focus moves on as
                            // well.
                            if (frame3.hasFocus()) {
                                ShakeAnimator.shakeY(focusedView);
                            }
                        } else {
                            // Nothing lies below: the tile shakes and the key is consumed, so
                            // focus stays where it is.
                            ShakeAnimator.shakeY(focusedView);
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusedView != null) {
                        nextFocusView = focusedView.focusSearch(View.FOCUS_UP);
                        // No target above: the key is consumed so focus does not jump to an
                        // unexpected view; otherwise false lets the normal focus search go on.
                        if (nextFocusView == null) {
                            Log.e("GradeFiveFragment", "没有向上的了");
                            return true;
                        } else {
                            Log.e("GradeFiveFragment", "继续向上");
                        }
                    }
                    break;
            }
        }
        // Returning false tells the caller that this fragment did not consume the key.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the analytics tool can
        // measure time on this page.
        MobclickAgent.onPageEnd("GradeFiveFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GradeFiveFragment");

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Binds itemList, one block per row; each block's template letter chooses the row layout and
     * how many of the block's items are read.
     */
    public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Gives anyone holding the adapter a direct reference to the enclosing fragment.
         */
        public final GradeFiveFragment fragment = GradeFiveFragment.this;

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            // Cancels the image loads of a row that is being reused, so an old request cannot
            // finish into the new row's images.
            if (holder instanceof Rec6ViewHolder) {
                ImageView img = ((Rec6ViewHolder) holder).image1;
                if (img != null) Glide.clear(img);
                img = ((Rec6ViewHolder) holder).image2;
                if (img != null) Glide.clear(img);
                img = ((Rec6ViewHolder) holder).image3;
                if (img != null) Glide.clear(img);
            } else if (holder instanceof ReceeViewHolder) {
                ImageView img = ((ReceeViewHolder) holder).imageView;
                if (img != null) Glide.clear(img);
            } else if (holder instanceof TravelViewHolder) {
                ImageView img = ((TravelViewHolder) holder).image1;
                if (img != null) Glide.clear(img);
                img = ((TravelViewHolder) holder).image2;
                if (img != null) Glide.clear(img);
                img = ((TravelViewHolder) holder).image3;
                if (img != null) Glide.clear(img);
                img = ((TravelViewHolder) holder).image4;
                if (img != null) Glide.clear(img);
                img = ((TravelViewHolder) holder).image5;
                if (img != null) Glide.clear(img);
                img = ((TravelViewHolder) holder).image6;
                if (img != null) Glide.clear(img);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The numbers match what getItemViewType returns: 4 for M, 5 for K, 7 for L; any other
            // type gets no holder.
            switch (viewType) {
                case 4:
                    //M模板
                    View rec6View;
                    // For example, a screen 540 dp wide, or any channel code that contains "3751",
                    // uses the square-cornered variant of every row layout; otherwise the regular
                    // layout is used.
                    if (channelCode.contains("3751") || screenWidth < 600) {
                        rec6View = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_itemd_rightangle, parent, false);
                    } else {
                        rec6View = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_itemd, parent, false);
                    }
                    return new Rec6ViewHolder(rec6View);
                case 5:
                    //K模板
                    View receeView;
                    if (channelCode.contains("3751") || screenWidth < 600) {
                        receeView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_iteme_rightangle, parent, false);
                    } else {
                        receeView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_iteme, parent, false);
                    }
                    return new ReceeViewHolder(receeView);
                case 7:
                    //L
                    View travelView;
                    if (channelCode.contains("3751") || screenWidth < 600) {
                        travelView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_travel_itemb_rightangle, parent, false);
                    } else {
                        travelView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_travel_itemb, parent, false);
                    }
                    return new TravelViewHolder(travelView);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // An M row reads items 0 to 2 of its block, so every M block needs at least three
            // items.
            if (holder instanceof Rec6ViewHolder) {
                /* M模板 */
                DrawableTypeRequest request = Glide.with(GradeFiveFragment.this)
                        .load(itemList.get(position).item.get(0).v_pic_url);
                // skipMemoryCache keeps decoded images out of Glide's memory cache, and SOURCE
                // keeps the downloaded original on disk, so rebinding a row decodes it again from
                // disk instead of downloading it.
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(((Rec6ViewHolder) holder).image1);
                request = Glide.with(GradeFiveFragment.this)
                        .load(itemList.get(position).item.get(1).v_pic_url);
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(((Rec6ViewHolder) holder).image2);
                request = Glide.with(GradeFiveFragment.this)
                        .load(itemList.get(position).item.get(2).v_pic_url);
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(((Rec6ViewHolder) holder).image3);
                // Every bound image is recorded so onUserVisibilityChanged can cancel it; the same
                // view is added again each time its holder is rebound, and the list is emptied
                // only when the page is hidden.
                imageViews.add(((Rec6ViewHolder) holder).image1);
                imageViews.add(((Rec6ViewHolder) holder).image2);
                imageViews.add(((Rec6ViewHolder) holder).image3);
                ((Rec6ViewHolder) holder).nameView1.setText(itemList.get(position).item.get(0).v_name);
                ((Rec6ViewHolder) holder).nameView2.setText(itemList.get(position).item.get(1).v_name);
                ((Rec6ViewHolder) holder).nameView3.setText(itemList.get(position).item.get(2).v_name);
                // The string "0" hides all three item names; any other value shows them.
                if (itemList.get(position).visible_name.equals("0")) {
                    ((Rec6ViewHolder) holder).nameView1.setVisibility(View.GONE);
                    ((Rec6ViewHolder) holder).nameView2.setVisibility(View.GONE);
                    ((Rec6ViewHolder) holder).nameView3.setVisibility(View.GONE);
                } else {
                    ((Rec6ViewHolder) holder).nameView1.setVisibility(View.VISIBLE);
                    ((Rec6ViewHolder) holder).nameView2.setVisibility(View.VISIBLE);
                    ((Rec6ViewHolder) holder).nameView3.setVisibility(View.VISIBLE);
                }

                // An empty block_name hides the row title, so only named blocks have a header.
                if (itemList.get(position).block_name.isEmpty()) {
                    ((Rec6ViewHolder) holder).titleView.setVisibility(View.GONE);
                } else {
                    ((Rec6ViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                    ((Rec6ViewHolder) holder).titleView.setText(itemList.get(position).block_name);
                }

                ((Rec6ViewHolder) holder).frame1.setOnFocusChangeListener(new FirstItemFocusListener(this, holder));
                ((Rec6ViewHolder) holder).frame2.setOnFocusChangeListener(new SecondItemFocusListener(this, holder));
                ((Rec6ViewHolder) holder).frame3.setOnFocusChangeListener(new ThirdItemFocusListener(this, holder));

                ((Rec6ViewHolder) holder).frame1.setOnClickListener(new Rec6ClickListener1(this, position));
                ((Rec6ViewHolder) holder).frame2.setOnClickListener(new Rec6ClickListener2(this, position));
                ((Rec6ViewHolder) holder).frame3.setOnClickListener(new Rec6ClickListener3(this, position));
                ((Rec6ViewHolder) holder).frame3.setNextFocusRightId(R.id.main_view4);
            } else if (holder instanceof ReceeViewHolder) {
                /* K模板 */
                DrawableTypeRequest request = Glide.with(GradeFiveFragment.this)
                        .load(itemList.get(position).item.get(0).v_pic_url);
                // A K row shows only item 0, with the same cache settings as the other rows.
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(((ReceeViewHolder) holder).imageView);
                ((ReceeViewHolder) holder).contentView.setText(itemList.get(position).item.get(0).v_name);
                imageViews.add(((ReceeViewHolder) holder).imageView);

                if (itemList.get(position).block_name.isEmpty()) {
                    ((ReceeViewHolder) holder).titleView.setVisibility(View.GONE);
                } else {
                    ((ReceeViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                    ((ReceeViewHolder) holder).titleView.setText(itemList.get(position).block_name);
                }

                // As in the M row, "0" in visible_name hides the caption under the single image.
                if (itemList.get(position).visible_name.equals("0")) {
                    ((ReceeViewHolder) holder).contentView.setVisibility(View.GONE);
                } else {
                    ((ReceeViewHolder) holder).contentView.setVisibility(View.VISIBLE);
                }
                ((ReceeViewHolder) holder).frame.setOnFocusChangeListener(new ReceeFocusListener(this, holder));
                ((ReceeViewHolder) holder).frame.setOnClickListener(new ReceeClickListener(this, position));
                ((ReceeViewHolder) holder).frame.setNextFocusRightId(R.id.main_view4);
            } else if (holder instanceof TravelViewHolder) {
                /* L模板 */
                if (itemList.get(position).block_name.isEmpty()) {
                    ((TravelViewHolder) holder).titleView.setVisibility(View.GONE);
                } else {
                    ((TravelViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                    ((TravelViewHolder) holder).titleView.setText(itemList.get(position).block_name);
                }

                // An L row reads items 0 to 5, so every L block needs at least six items.
                DrawableTypeRequest request = Glide.with(GradeFiveFragment.this)
                        .load(itemList.get(position).item.get(0).v_pic_url);
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(((TravelViewHolder) holder).image1);

                request = Glide.with(GradeFiveFragment.this)
                        .load(itemList.get(position).item.get(1).v_pic_url);
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(((TravelViewHolder) holder).image2);

                request = Glide.with(GradeFiveFragment.this)
                        .load(itemList.get(position).item.get(2).v_pic_url);
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(((TravelViewHolder) holder).image3);

                request = Glide.with(GradeFiveFragment.this)
                        .load(itemList.get(position).item.get(3).v_pic_url);
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(((TravelViewHolder) holder).image4);

                request = Glide.with(GradeFiveFragment.this)
                        .load(itemList.get(position).item.get(4).v_pic_url);
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(((TravelViewHolder) holder).image5);

                request = Glide.with(GradeFiveFragment.this)
                        .load(itemList.get(position).item.get(5).v_pic_url);
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(((TravelViewHolder) holder).image6);

                // Six images per L row are recorded for cleanup when the page is hidden.
                imageViews.add(((TravelViewHolder) holder).image1);
                imageViews.add(((TravelViewHolder) holder).image2);
                imageViews.add(((TravelViewHolder) holder).image3);
                imageViews.add(((TravelViewHolder) holder).image4);
                imageViews.add(((TravelViewHolder) holder).image5);
                imageViews.add(((TravelViewHolder) holder).image6);

                ((TravelViewHolder) holder).frame1.setOnFocusChangeListener(new TravelItem1FocusListener(this, holder));
                ((TravelViewHolder) holder).frame2.setOnFocusChangeListener(new TravelItem2FocusListener(this, holder));
                ((TravelViewHolder) holder).frame3.setOnFocusChangeListener(new TravelItem3FocusListener(this, holder));
                ((TravelViewHolder) holder).frame4.setOnFocusChangeListener(new TravelItem4FocusListener(this, holder));
                ((TravelViewHolder) holder).frame5.setOnFocusChangeListener(new TravelItem5FocusListener(this, holder));
                ((TravelViewHolder) holder).frame6.setOnFocusChangeListener(new TravelItem6FocusListener(this, holder));

                ((TravelViewHolder) holder).frame1.setOnClickListener(new Travel1ClickListener(this, position));
                ((TravelViewHolder) holder).frame2.setOnClickListener(new Travel2ClickListener(this, position));
                ((TravelViewHolder) holder).frame3.setOnClickListener(new Travel3ClickListener(this, position));
                ((TravelViewHolder) holder).frame4.setOnClickListener(new Travel4ClickListener(this, position));
                ((TravelViewHolder) holder).frame5.setOnClickListener(new Travel5ClickListener(this, position));
                ((TravelViewHolder) holder).frame6.setOnClickListener(new Travel6ClickListener(this, position));
                ((TravelViewHolder) holder).frame6.setNextFocusRightId(R.id.main_view4);
            }
        }


        @Override
        public int getItemViewType(int position) {
            int viewType = -1;
            // For example, a block whose template is "K" gets viewType 1 and returns 5, which
            // onCreateViewHolder turns into a ReceeViewHolder.
            switch (itemList.get(position).template) {
                case "M":
                    viewType = 0;
                    break;
                case "K":
                    viewType = 1;
                    break;
                case "L":
                    viewType = 2;
                    break;
            }
            // This step converts the letter index into the numbers onCreateViewHolder expects; any
            // template other than M, K or L falls through and returns the item's own position as
            // its type.
            switch (viewType) {
                case 0:
                    position = 4;
                    break;
                case 1:
                    position = 5;
                    break;
                case 2:
                    position = 7;
                    break;
                default:
                    break;
            }
            return position;
        }

        @Override
        public int getItemCount() {
            // The row count follows itemList directly; after onUserVisibilityChanged clears it,
            // the count is zero.
            return itemList.size();
        }

        /**
         * Three-tile M row; the fields are filled from the row layout and are null wherever the
         * inflated layout lacks that id.
         */
        public class Rec6ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout1, rootLayout2, rootLayout3;
            public FrameLayout frame1, frame2, frame3;
            public ImageView image1, image2, image3;
            public TextView nameView1, nameView2, nameView3, titleView;

            public Rec6ViewHolder(View itemView) {
                super(itemView);
                this.frame1 = (FrameLayout) itemView.findViewById(R.id.rec6_f1);
                this.frame2 = (FrameLayout) itemView.findViewById(R.id.rec6_f2);
                this.frame3 = (FrameLayout) itemView.findViewById(R.id.rec6_f3);
                this.rootLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root1);
                this.rootLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root2);
                this.rootLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root3);
                this.nameView1 = (TextView) itemView.findViewById(R.id.rec6_tv_1);
                this.nameView2 = (TextView) itemView.findViewById(R.id.rec6_tv_2);
                this.nameView3 = (TextView) itemView.findViewById(R.id.rec6_tv_3);
                this.image1 = (ImageView) itemView.findViewById(R.id.rec6_iv_1);
                this.image2 = (ImageView) itemView.findViewById(R.id.rec6_iv_2);
                this.image3 = (ImageView) itemView.findViewById(R.id.rec6_iv_3);
                this.titleView = (TextView) itemView.findViewById(R.id.rec6_tv_title);
            }

        }

        /**
         * Single-image K row with a caption and an optional block title.
         */
        public class ReceeViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout;
            public FrameLayout frame;
            public ImageView imageView;
            public TextView contentView, titleView;

            public ReceeViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.recee_tv_title);
                this.contentView = (TextView) itemView.findViewById(R.id.recee_tv);
                this.imageView = (ImageView) itemView.findViewById(R.id.recee_iv_1);
                this.frame = (FrameLayout) itemView.findViewById(R.id.recee_fl);
                this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recee_root);
            }
        }

        /**
         * Six-tile L row; titleView holds the block name.
         */
        public class TravelViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public ImageView image1, image2, image3, image4, image5, image6;
            public FrameLayout frame1, frame2, frame3, frame4, frame5, frame6;

            public TravelViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.travel_b_title);
                image1 = (ImageView) view.findViewById(R.id.travel_b_iv1);
                image2 = (ImageView) view.findViewById(R.id.travel_b_iv2);
                image3 = (ImageView) view.findViewById(R.id.travel_b_iv3);
                image4 = (ImageView) view.findViewById(R.id.travel_b_iv4);
                image5 = (ImageView) view.findViewById(R.id.travel_b_iv5);
                image6 = (ImageView) view.findViewById(R.id.travel_b_iv6);
                frame1 = (FrameLayout) view.findViewById(R.id.travel_b_f1);
                frame2 = (FrameLayout) view.findViewById(R.id.travel_b_f2);
                frame3 = (FrameLayout) view.findViewById(R.id.travel_b_f3);
                frame4 = (FrameLayout) view.findViewById(R.id.travel_b_f4);
                frame5 = (FrameLayout) view.findViewById(R.id.travel_b_f5);
                frame6 = (FrameLayout) view.findViewById(R.id.travel_b_f6);
            }

        }
    }

    /**
     * Every click ends here: the intent type picks which screen opens and how the intent value is
     * read; the name, position and vid are forwarded as extras where a screen uses them.
     */
    public void openItem(String vid, String vIntentType, String vIntentValue, String vTitle, String vPositon, String vType) {
        // Offline, a toast is shown and nothing opens, whatever the type.
        if (NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(getActivity(), "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // An empty intent type does nothing; an unknown non-empty type reaches the default
            // toast asking the user to update.
            if (!vIntentType.isEmpty()) {
                switch (vIntentType) {
                    case "0":
                        /* 播放单部 */
                        if (!Patterns.WEB_URL.matcher(vIntentValue).matches() && !URLUtil.isValidUrl(vIntentValue)) {
                            Toast.makeText(getActivity(), "没有找到此课程", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent detail = new Intent();
                            detail.setClass(getActivity(), VideoDetailActivity.class);
                            detail.putExtra("vid", vid);
                            detail.putExtra("title", vTitle);
                            detail.putExtra("playpath", vIntentValue);
                            detail.putExtra("vposition", vPositon);
                            startActivity(detail);
                        }
                        break;
                    case "1":
                        /* VIP */
                        if (AppUtil.checkPlayQuota()) {
                            Intent detail1 = new Intent();
                            detail1.setClass(getActivity(), VideoPlayActivity.class);
                            detail1.putExtra("vid", vid);
                            detail1.putExtra("title", vTitle);
                            detail1.putExtra("playpath", vIntentValue);
                            detail1.putExtra("vposition", vPositon);
                            startActivity(detail1);
                        } else {
                            MobclickAgent.onEvent(getActivity(), "BTN_PAY_ACTIVITY");
                            Intent intentPay = new Intent();
                            intentPay.setClass(getActivity(), MyEduPayActivity.class);
                            startActivity(intentPay);
                        }
                        break;
                    case "3":
                        /* 竖版 */
                        Intent detail2 = new Intent();
                        detail2.putExtra("topicmvid", vIntentValue);
                        detail2.putExtra("title", vTitle);
                        detail2.setClass(getActivity(), TopicVerticalActivity.class);
                        startActivity(detail2);
                        break;
                    case "4":
                        /* 横版 */

                        Intent detail3 = new Intent();
                        detail3.putExtra("topicmvid", vIntentValue);
                        detail3.putExtra("title", vTitle);
                        detail3.setClass(getActivity(), TopicHorizontalActivity.class);
                        startActivity(detail3);
                        break;
                    case "5":
                        /* 外链接 */
                        Intent webIntent = new Intent();
                        webIntent.setClass(getActivity(), WebActivity.class);
                        webIntent.putExtra("url", vIntentValue);
                        startActivity(webIntent);
                        break;

                    case "6":
                        /* 开通VIP流程 */
                        MobclickAgent.onEvent(getActivity(), "BTN_PAY_ACTIVITY");
                        Intent intentPay = new Intent();
                        intentPay.setClass(getActivity(), MyEduPayActivity.class);
                        startActivity(intentPay);
                        break;

                    case "7":
                        /* 单元列表 */
                        try {
                            Intent intent = new Intent();
                            // The value must have exactly three "#"-separated parts; for example
                            // "12#5#math" gives courseid "12", grade "5" and course "math".
                            String[] paramArr = vIntentValue.split("#");
                            // With any other part count the unit list still opens, but with no
                            // extras at all, not even the title.
                            if (paramArr != null && paramArr.length == 3) {
                                intent.putExtra("courseid", paramArr[0]);
                                intent.putExtra("grade", paramArr[1]);
                                intent.putExtra("course", paramArr[2]);
                                intent.putExtra("title", vTitle);
                            }
                            intent.setClass(getActivity(), CourseUnitActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "8":
                        /* 单视频选集 */
                        try {
                            Intent intent1 = new Intent();
                            intent1.setClass(getActivity(), VideoDetailActivity.class);
                            // Type 8 needs four parts, courseid#grade#course#unitname; the title
                            // and position are sent even when the count is wrong.
                            String[] paramArr1 = vIntentValue.split("#");
                            intent1.putExtra("title", vTitle);
                            if (paramArr1 != null && paramArr1.length == 4) {
                                intent1.putExtra("courseid", paramArr1[0]);
                                intent1.putExtra("grade", paramArr1[1]);
                                intent1.putExtra("course", paramArr1[2]);
                                intent1.putExtra("unitname", paramArr1[3]);
                            }
                            intent1.putExtra("vposition", vPositon);
                            startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "9":
                        /* 多集选集 */
                        try {
                            Intent intent2 = new Intent();
                            intent2.setClass(getActivity(), ChoiceDramasActivity.class);
                            // Same four-part format as type 8, opened in ChoiceDramasActivity
                            // instead of the detail screen.
                            String[] params = vIntentValue.split("#");
                            intent2.putExtra("title", vTitle);
                            if (params != null && params.length == 4) {
                                intent2.putExtra("courseid", params[0]);
                                intent2.putExtra("grade", params[1]);
                                intent2.putExtra("course", params[2]);
                                intent2.putExtra("unitname", params[3]);
                            }
                            intent2.putExtra("vposition", vPositon);
                            startActivity(intent2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "10":
                        // Shows CourseEditionDialog with the literal "5" and the raw intent value,
                        // without opening a new screen.
                        new CourseEditionDialog(getActivity(), "5", vIntentValue).show();
                        break;

                    default:
                        Toast.makeText(getActivity(), "您的版本过低，请下载最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
