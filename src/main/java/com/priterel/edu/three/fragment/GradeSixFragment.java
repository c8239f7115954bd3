/*
 * Builds the sixth-grade page of a TV home screen. It has a left column of three tiles and a
 * vertical list of recommendation rows, and each row's layout depends on its template code. Data
 * comes from a POST to the grade-six endpoint; the callbacks and GradeSixHandler are given this
 * fragment and work on its public fields. The adapter reads albumList, the left-tile clicks read
 * topBlocks, and hiding the page clears both lists, the image requests and the list views.
 * Remote-control focus is tracked in focusedView so onKeyDown can shake a view when no move is
 * possible, and every click ends in openItem, which routes by intent type.
 */
package com.priterel.edu.three.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import app.grade.listener.KeyDownHandler;
import app.home.core.base.listener.GradeSixHandler;
import app.home.core.base.listener.GradeSixItemSelectedListener;
import app.home.core.base.listener.GradeSixReloadCallback;
import app.home.core.base.listener.GradeSixLoadCallback;
import app.home.core.base.listener.GradeSixTravelBSecondFocusListener;
import app.home.core.base.listener.GradeSixTravelBThirdFocusListener;
import app.home.core.base.listener.GradeSixTravelBFourthFocusListener;
import app.home.core.base.listener.GradeSixTravelBFifthFocusListener;
import app.home.core.base.listener.GradeSixTravelBSixthFocusListener;
import app.home.core.base.listener.GradeSixTravelBFirstClickListener;
import app.home.core.base.listener.GradeSixTravelBSecondClickListener;
import app.home.core.base.listener.GradeSixTravelBThirdClickListener;
import app.home.core.base.listener.GradeSixTravelBFourthClickListener;
import app.home.core.base.listener.GradeSixTravelBFifthClickListener;
import app.home.core.base.listener.GradeSixRec6FirstFocusListener;
import app.home.core.base.listener.GradeSixTravelBSixthClickListener;
import app.home.core.base.listener.GradeSixRec6SecondFocusListener;
import app.home.core.base.listener.GradeSixRec6ThirdFocusListener;
import app.home.core.base.listener.GradeSixRec6FirstClickListener;
import app.home.core.base.listener.GradeSixRec6SecondClickListener;
import app.home.core.base.listener.GradeSixRec6ThirdClickListener;
import app.home.core.base.listener.GradeSixRecommendFocusListener;
import app.home.core.base.listener.GradeSixRecommendClickListener;
import app.home.core.base.listener.GradeSixTravelBFirstFocusListener;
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
 * 首页-六年级
 */

public class GradeSixFragment extends ViewPagerFragment implements KeyDownHandler, View.OnFocusChangeListener, View.OnClickListener {


    /**
     * Scrolled by the left tiles' focus handling: to y 0 when the first tile gains focus and to y
     * 230 when the third does.
     */
    public ScrollView rootScroll;
    public ImageView ivLeft1;
    public ImageView ivLeft2;
    public ImageView ivLeft3;
    public FrameLayout leftItem1;
    public FrameLayout leftItem2;
    public FrameLayout leftItem3;
    /**
     * Cleared on hide together with albumList and topBlocks; the shown code reads it nowhere else.
     */
    public ArrayList<HomeAlbumModel.MRecome> blockList = new ArrayList<>();
    public ImageView ivLeftTop;
    /**
     * Backing list of the adapter: one entry per row, whose template picks the row layout and
     * whose item list feeds that row's tiles by index.
     */
    public ArrayList<HomeAlbumModel.MRecome> albumList = new ArrayList<>();
    /**
     * Only the first entry is read, by onClick for the three left tiles, which take its items 0, 1
     * and 2.
     */
    public ArrayList<HomeAlbumModel.MRecome> topBlocks = new ArrayList<>();

    /**
     * Reset to false every time onCreateView runs; the shown code never sets it to true.
     */
    public boolean initialized = false;

    public FrameLayout leftTopLayout;

    public RecyclerViewTV recyclerView;

    public Animation focusAnim;
    public Animation downFocusAnim;
    /**
     * The handler is built with this fragment. Message 30001 is posted 220 ms after the page
     * becomes visible, and 4000 is posted 6000 ms after event 300.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new GradeSixHandler(this);

    public GradeSixAdapter adapter;
    public TabMainActivity tabActivity;
    public Gson gson;
    /**
     * Holds every ImageView handed a Glide request in onBindViewHolder, so hiding the page can
     * clear all of them in one pass.
     */
    public List<ImageView> loadedIcons = new ArrayList<>();
    /**
     * Filled from Build.VERSION.SDK_INT in onCreate.
     */
    public int sdkVersion;

    // 目前有焦点的view
    public View focusedView;
    /**
     * Retry button inside the network-error layout; its clicks call loadData.
     */
    public TextView retryView;
    /**
     * Shown by reloadData when there is no network and hidden again once a reload starts.
     */
    public FrameLayout netErrorLayout;
    /**
     * Changed only in onCreate, and only when NetworkUtil.getChannel returns a non-null value.
     */
    public String userChannel = "0";
    /**
     * Result of the latest focusSearch in onKeyDown; null means no focusable view lies in that
     * direction.
     */
    public View nextFocusView;
    /**
     * Stays 100 until onCreate reads the real width. Any value under 600 selects the right-angle
     * row layouts, so the default would select them too.
     */
    public long screenWidthDp = 100;

    @Override
    public void onPageVisibilityChanged(boolean visible) {
        // The base class runs first, then this fragment either schedules its show work or tears
        // the page down.
        super.onPageVisibilityChanged(visible);
        if (visible) {
            // The 220 ms delay gives the pager time to settle before the handler runs. A hide
            // within that window cancels the message below.
            mHandler.sendEmptyMessageDelayed(30001, 220);
        } else {
            // 隐藏取消
            if (loadedIcons != null && loadedIcons.size() > 0) {
                // Null entries are skipped, so a holder whose layout lacks an image does not break
                // the loop.
                for (ImageView iv : loadedIcons) {
                    if (iv != null) {
                        Glide.clear(iv);
                    }
                }
            }
            // The four left-column images are not in loadedIcons, so they are cleared here by
            // name.
            Glide.clear(ivLeft1);
            Glide.clear(ivLeft2);
            Glide.clear(ivLeft3);
            Glide.clear(ivLeftTop);
            // Each bind appends icons to loadedIcons, so the same ImageView can appear more than
            // once. Clearing here is the only thing that stops the list growing across show and
            // hide cycles.
            loadedIcons.clear();
            // Cancels a show message still pending, for example when the page is shown and hidden
            // again within 220 ms.
            mHandler.removeMessages(30001);
            // Hiding empties all three lists, so getItemCount drops to 0 and the next load starts
            // from nothing. Every icon in loadedIcons and the four left-column images are passed
            // to Glide.clear first, while the views still exist. A scroll is stopped first.
            recyclerView.stopScroll();
            // Detaches the row views after the scroll has stopped, so no row is left mid-animation
            // when the data is emptied.
            recyclerView.removeAllViews();
            blockList.clear();
            albumList.clear();
            topBlocks.clear();
            // The list is idle, as stopScroll left it, so the
            // adapter is notified. The list is hidden either way.
            if (adapter != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                adapter.notifyDataSetChanged();
            }
            // The list stays hidden until loadData or reloadData makes it visible again.
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void loadData() {
        // When offline, loadData does nothing at all: the error layout is neither shown nor
        // hidden, so the page stays as it was.
        if (!NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            // The retry button hands focus to this page's tab before the list reappears.
            tabActivity.findViewById(R.id.main_view4).requestFocus();
            recyclerView.setVisibility(View.VISIBLE);

            try {
                JsonRequest req = new JsonRequest(getActivity());
                // GradeSixLoadCallback receives this fragment. Any exception while building or
                // sending the request is printed and swallowed, so the page keeps its current
                // state.
                HttpManager.getInstance().postRequest("https://api.learning.example/index/gradesix", req, new GradeSixLoadCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void reloadData() {
        // Unlike loadData, the offline case here hides the list and shows the error layout with
        // its retry button.
        if (NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            recyclerView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // Online, the error layout is hidden before the request is sent, so it disappears even
            // if the request later fails.
            netErrorLayout.setVisibility(View.GONE);
            try {
                JsonRequest req = new JsonRequest(getActivity());
                // Same endpoint and request body as loadData, but the result goes to
                // GradeSixReloadCallback.
                HttpManager.getInstance().postRequest("https://api.learning.example/index/gradesix", req, new GradeSixReloadCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void initRecyclerView() {
        // Must run before anything touches recyclerView; onPageVisibilityChanged, onHiddenChanged
        // and the data loaders all use it without a null check.
        recyclerView = (RecyclerViewTV) rootView.findViewById(R.id.id_recyclerview_four);
        // Vertical and not reversed, so position 0 is the top row.
        MyLinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(mLinearLayoutManager);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are inspected. Returning false lets the caller's default key
        // handling run.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // While a shake is still running on either axis, DPAD_DOWN is consumed so
                    // shakes do not stack.
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    if (focusedView != null) {
                        // 向下查找可获取焦点的View
                        nextFocusView = focusedView.focusSearch(View.FOCUS_DOWN);
                        if (nextFocusView == null) {
                            // Example: focus on a tile in the last row, DPAD_DOWN finds nothing
                            // below, so the view shakes vertically and the key is consumed.
                            ShakeAnimator.shakeY(focusedView);
                            return true;
                        }

                        // The bottom left tile shakes even though a focusable view was found below
                        // it. The key is not consumed, so the focus still moves.
                        if (leftItem3.hasFocus()) {
                            ShakeAnimator.shakeY(focusedView);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusedView != null) {
                        // 向上查找可获取焦点的View
                        nextFocusView = focusedView.focusSearch(View.FOCUS_UP);
                        // With nothing above, the key is consumed and only a log line is written.
                        // Otherwise false is returned and focus moves normally.
                        if (nextFocusView == null) {
                            Log.e("GradeSixFragment", "没有向上的了");
                            return true;
                        }
                        Log.e("GradeSixFragment", "继续向上");
                    }
                    break;
            }// end switch
        }// end if
        return false;
    }


    @Override
    public void onClick(View v) {
        // Before data arrives there is no left block: the left tiles do nothing.
        if (v.getId() != R.id.tv_retry && topBlocks.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_left1: {
                // Each left tile sends its own analytics event id and opens the matching item,
                // index 0, 1 or 2, of the first top block.
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_6_1");
                // The three left tiles use the first top block, whose item list needs three or
                // more entries, or get throws IndexOutOfBoundsException.
                openItem(topBlocks.get(0).item.get(0).v_id,
                        topBlocks.get(0).item.get(0).v_intent_type,
                        topBlocks.get(0).item.get(0).v_intent_value,
                        topBlocks.get(0).item.get(0).v_name,
                        topBlocks.get(0).item.get(0).v_pos,
                        topBlocks.get(0).item.get(0).v_type);
                break;
            }
            case R.id.fl_left2: {
                // Second left tile: item index 1 of the first top block.
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_6_2");
                openItem(topBlocks.get(0).item.get(1).v_id,
                        topBlocks.get(0).item.get(1).v_intent_type,
                        topBlocks.get(0).item.get(1).v_intent_value,
                        topBlocks.get(0).item.get(1).v_name,
                        topBlocks.get(0).item.get(1).v_pos,
                        topBlocks.get(0).item.get(1).v_type);
                break;
            }
            case R.id.fl_left3: {
                // Third left tile: item index 2, the last index the left column reads.
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_6_3");
                openItem(topBlocks.get(0).item.get(2).v_id,
                        topBlocks.get(0).item.get(2).v_intent_type,
                        topBlocks.get(0).item.get(2).v_intent_value,
                        topBlocks.get(0).item.get(2).v_name,
                        topBlocks.get(0).item.get(2).v_pos,
                        topBlocks.get(0).item.get(2).v_type);
                break;
            }
            case R.id.tv_retry:
                // If the device is still offline, loadData returns without doing anything and the
                // error layout stays on screen.
                loadData();
                break;
        }// end switch
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, including when the cached rootView is reused.
        initialized = false;
        // The layout is inflated only once and then reused. The lookups and listener bindings
        // below still run on each call, so the fields always point at the live views.
        if (null == rootView) {
            rootView = View.inflate(getActivity(), R.layout.fragment_album, null);
        }
        netErrorLayout = (FrameLayout) rootView.findViewById(R.id.fl_neterror);
        ivLeft1 = (ImageView) rootView.findViewById(R.id.iv_left_1);
        ivLeft2 = (ImageView) rootView.findViewById(R.id.iv_left_2);
        ivLeft3 = (ImageView) rootView.findViewById(R.id.iv_left_3);
        leftItem1 = (FrameLayout) rootView.findViewById(R.id.fl_left1);
        rootScroll = (ScrollView) rootView.findViewById(R.id.sl_root);
        // Up from the first tile goes to the tab with id main_view4. Left from any of the three
        // tiles, and up from retry, goes to main_view3.
        leftItem1.setNextFocusUpId(R.id.main_view4);
        leftItem2 = (FrameLayout) rootView.findViewById(R.id.fl_left2);
        leftItem3 = (FrameLayout) rootView.findViewById(R.id.fl_left3);
        ivLeftTop = (ImageView) rootView.findViewById(R.id.iv_left1_top);
        leftTopLayout = (FrameLayout) rootView.findViewById(R.id.fl_left_top);
        leftItem1.setOnFocusChangeListener(this);
        leftItem2.setOnFocusChangeListener(this);
        leftItem3.setOnFocusChangeListener(this);

        leftItem1.setOnClickListener(this);
        leftItem2.setOnClickListener(this);
        leftItem3.setOnClickListener(this);

        leftItem1.setNextFocusLeftId(R.id.main_view3);

        leftItem2.setNextFocusLeftId(R.id.main_view3);

        leftItem3.setNextFocusLeftId(R.id.main_view3);

        retryView = (TextView) rootView.findViewById(R.id.tv_retry);
        retryView.setOnFocusChangeListener(this);
        retryView.setNextFocusUpId(R.id.main_view3);
        retryView.setOnClickListener(this);


        // Must come before the next line, which needs recyclerView to exist.
        initRecyclerView();
        // Row selection changes go to GradeSixItemSelectedListener, which is built with this
        // fragment.
        recyclerView.setOnChildViewHolderSelectedListener(new GradeSixItemSelectedListener(this));
        return rootView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.tv_retry:
                if (hasFocus) {
                    // Retry swaps between the focused and the normal drawable; it does not scale
                    // or touch focusedView.
                    retryView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_main_user_focused));
                } else {
                    retryView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_main_user));
                }
                break;
            case R.id.fl_left1:
                if (hasFocus) {
                    // Focus on the first tile scrolls the page to the top, posts event 2001, greys
                    // the tile and scales it up.
                    rootScroll.smoothScrollTo(0, 0);
                    MsgEvent msgEvent = new MsgEvent(2001);
                    EventBus.getDefault().post(msgEvent);
                    leftItem1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    leftItem1.startAnimation(focusAnim);
                    // focusedView is set to leftTopLayout, not leftItem1, so DPAD_DOWN searches
                    // from that layout while this tile is focused.
                    focusedView = leftTopLayout;
                    // The top image scales with its pivot at the bottom edge, so it grows upward.
                    ivLeftTop.startAnimation(downFocusAnim);
                } else {
                    // Losing focus undoes each step: the top image's animation, the background and
                    // the tile's scale.
                    ivLeftTop.clearAnimation();
                    leftItem1.setBackgroundResource(0);
                    leftItem1.clearAnimation();
                    // 失焦时为null
                    focusedView = null;
                }
                break;
            case R.id.fl_left2:
                if (hasFocus) {
                    // The middle tile posts the same event but does not scroll the page.
                    MsgEvent msgEvent = new MsgEvent(2001);
                    EventBus.getDefault().post(msgEvent);
                    leftItem2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    leftItem2.startAnimation(focusAnim);
                    focusedView = leftItem2;
                } else {
                    leftItem2.setBackgroundResource(0);
                    leftItem2.clearAnimation();
                    // 失焦时为null
                    focusedView = null;
                }
                break;
            case R.id.fl_left3:
                if (hasFocus) {
                    // Scrolls 230 px down so the bottom tile is in view.
                    rootScroll.smoothScrollTo(0, 230);
                    MsgEvent msgEvent = new MsgEvent(2001);
                    EventBus.getDefault().post(msgEvent);
                    leftItem3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_square_bg));
                    leftItem3.startAnimation(focusAnim);
                    focusedView = leftItem3;
                } else {
                    leftItem3.setBackgroundResource(0);
                    leftItem3.clearAnimation();
                    // 失焦时为null
                    focusedView = null;
                }
                break;
        }// end switch
    }


    /**
     * 打开不同类型的课程
     */
    public void openItem(String vid, String type, String url, String title, String position, String authcode) {
        // With no network, only a toast is shown and no screen opens, whatever the type.
        if (NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(getActivity(), "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // An empty type opens nothing and shows no message.
            if (!type.isEmpty()) {
                Intent intent = new Intent();
                switch (type) {
                    case "0": // 视频详情
                        // 判断是否是合法的url
                        if (!Patterns.WEB_URL.matcher(url).matches() && !URLUtil.isValidUrl(url)) {
                            Toast.makeText(getActivity(), "没有找到此课程", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            intent.setClass(getActivity(), VideoDetailActivity.class);
                            intent.putExtra("vid", vid);
                            intent.putExtra("title", title);
                            intent.putExtra("playpath", url);
                            intent.putExtra("vposition", position);
                            startActivity(intent);
                        }
                        break;
                    case "1": // 有权限时直接播放，否则进入付费页
                        // AppUtil.checkPlayQuota decides; authcode is not consulted. Within the quota
                        // the video plays directly; without it the user goes to MyEduPayActivity.
                        if (AppUtil.checkPlayQuota()) {
                            intent.setClass(getActivity(), VideoPlayActivity.class);
                            intent.putExtra("vid", vid);
                            intent.putExtra("title", title);
                            intent.putExtra("playpath", url);
                            intent.putExtra("vposition", position);
                            startActivity(intent);
                        } else {
                            MobclickAgent.onEvent(getActivity(), "BTN_PAY_ACTIVITY");
                            intent.setClass(getActivity(), MyEduPayActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "3":  // 竖版专题
                        // Both topic types pass the url value as topicmvid; only the target
                        // activity differs.
                        intent.putExtra("topicmvid", url);
                        intent.putExtra("title", title);
                        intent.setClass(getActivity(), TopicVerticalActivity.class);
                        startActivity(intent);
                        break;
                    case "4":  // 横版专题
                        intent.putExtra("topicmvid", url);
                        intent.putExtra("title", title);
                        intent.setClass(getActivity(), TopicHorizontalActivity.class);
                        startActivity(intent);
                        break;
                    case "5":  // H5页
                        intent.setClass(getActivity(), WebActivity.class);
                        // H5 pages get only the url, not the title.
                        intent.putExtra("url", url);
                        startActivity(intent);
                        break;
                    case "6":  // 直接进入付费页
                        MobclickAgent.onEvent(getActivity(), "BTN_PAY_ACTIVITY");
                        intent.setClass(getActivity(), MyEduPayActivity.class);
                        startActivity(intent);
                        break;
                    case "7":  // 解析出课程id、年级、学科三个参数进入课程列表
                        try {
                            intent = new Intent();
                            // Example: "101#6#math" splits into three parts that become courseid,
                            // grade and course. "101#6" has two parts, so the activity still opens
                            // but with no extras, not even title.
                            String[] cvalues = url.split("#");
                            if (cvalues != null && cvalues.length == 3) {
                                intent.putExtra("courseid", cvalues[0]);
                                intent.putExtra("grade", cvalues[1]);
                                intent.putExtra("course", cvalues[2]);
                                intent.putExtra("title", title);
                            }
                            intent.setClass(getActivity(), CourseUnitActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "8":  // 解析出课程id、年级、学科、单元名四个参数进入视频详情
                        try {
                            intent = new Intent();
                            intent.setClass(getActivity(), VideoDetailActivity.class);
                            String[] cvalues = url.split("#");
                            // For types 8 and 9, title and vposition are always set. The four
                            // course fields are added only when the split gives exactly four
                            // parts, for example "101#6#math#unit1".
                            intent.putExtra("title", title);
                            if (cvalues != null && cvalues.length == 4) {
                                intent.putExtra("courseid", cvalues[0]);
                                intent.putExtra("grade", cvalues[1]);
                                intent.putExtra("course", cvalues[2]);
                                intent.putExtra("unitname", cvalues[3]);
                            }
                            intent.putExtra("vposition", position);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case "9":  // 解析出课程id、年级、学科、单元名四个参数进入分集选单
                        try {
                            intent = new Intent();
                            intent.setClass(getActivity(), ChoiceDramasActivity.class);
                            // Same parsing as type 8, but it opens the episode list screen instead
                            // of video detail.
                            String[] cvalues = url.split("#");
                            intent.putExtra("title", title);
                            if (cvalues != null && cvalues.length == 4) {
                                intent.putExtra("courseid", cvalues[0]);
                                intent.putExtra("grade", cvalues[1]);
                                intent.putExtra("course", cvalues[2]);
                                intent.putExtra("unitname", cvalues[3]);
                            }
                            intent.putExtra("vposition", position);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case "10":

                        // The dialog gets the fixed grade string "6" together with the url value.
                        new CourseEditionDialog(getActivity(), "6", url).show();

                        break;
                    default:
                        // Any type not listed, "2" included, shows a toast asking the user to
                        // update.
                        Toast.makeText(getActivity(), "您的版本过低，请下载最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }// end switch
            }
        }
    }

    /**
     * Inner class, so it reads albumList, userChannel and screenWidthDp straight from the
     * fragment. Its position-based listeners call back through the fragment field.
     */
    public class GradeSixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Lets the listener classes built with this adapter reach the fragment.
         */
        public final GradeSixFragment fragment = GradeSixFragment.this;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View v;
            switch (viewType) {
                case 4:
                    // Each type has two layouts. The right-angle one is chosen when the channel
                    // contains the listed code or the screen is under 600 dp; for example, at 540
                    // dp type 4 inflates frag_r_itemd_rightangle.
                    if (userChannel.contains("3751") || screenWidthDp < 600) {
                        v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_itemd_rightangle, parent, false);
                        return new Rec6ViewHolder(v);
                    } else {
                        v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_itemd, parent, false);
                        return new Rec6ViewHolder(v);
                    }
                case 5:
                    if (userChannel.contains("3751") || screenWidthDp < 600) {
                        v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_iteme_rightangle, parent, false);
                        return new RecommendViewHolder(v);
                    } else {
                        v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_r_iteme, parent, false);
                        return new RecommendViewHolder(v);
                    }
                case 7:
                    if (userChannel.contains("3751") || screenWidthDp < 600) {
                        v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_travel_itemb_rightangle, parent, false);
                        return new TravelBViewHolder(v);
                    } else {
                        v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_travel_itemb, parent, false);
                        return new TravelBViewHolder(v);
                    }
                default:
                    // Types other than 4, 5 and 7 reach this branch and return the null holder.
                    holder = null;


            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // A template-M row reads items 0 to 2, so its item list needs three or more entries.
            if (holder instanceof Rec6ViewHolder) {
                DrawableTypeRequest stringRequest = Glide.with(GradeSixFragment.this).load(albumList.get(position).item.get(0).v_pic_url);
                // Each request skips the memory cache and stores the source image on disk, so a
                // page that is shown again reloads from disk rather than from memory.
                stringRequest.skipMemoryCache(true);
                stringRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                stringRequest.into(((Rec6ViewHolder) holder).icon1);

                DrawableTypeRequest stringRequest2 = Glide.with(GradeSixFragment.this).load(albumList.get(position).item.get(1).v_pic_url);
                stringRequest2.skipMemoryCache(true);
                stringRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                stringRequest2.into(((Rec6ViewHolder) holder).icon2);

                DrawableTypeRequest stringRequest3 = Glide.with(GradeSixFragment.this).load(albumList.get(position).item.get(2).v_pic_url);
                stringRequest3.skipMemoryCache(true);
                stringRequest3.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                stringRequest3.into(((Rec6ViewHolder) holder).icon3);

                // Added on every bind, which is why hiding the page clears and then empties this
                // list.
                loadedIcons.add(((Rec6ViewHolder) holder).icon1);
                loadedIcons.add(((Rec6ViewHolder) holder).icon2);
                loadedIcons.add(((Rec6ViewHolder) holder).icon3);

                ((Rec6ViewHolder) holder).name1.setText(albumList.get(position).item.get(0).v_name);
                ((Rec6ViewHolder) holder).name2.setText(albumList.get(position).item.get(1).v_name);
                ((Rec6ViewHolder) holder).name3.setText(albumList.get(position).item.get(2).v_name);

                // A visible_name of exactly "0" hides all three names; any other value shows them.
                if (albumList.get(position).visible_name.equals("0")) {
                    ((Rec6ViewHolder) holder).name1.setVisibility(View.GONE);
                    ((Rec6ViewHolder) holder).name2.setVisibility(View.GONE);
                    ((Rec6ViewHolder) holder).name3.setVisibility(View.GONE);
                } else {
                    ((Rec6ViewHolder) holder).name1.setVisibility(View.VISIBLE);
                    ((Rec6ViewHolder) holder).name2.setVisibility(View.VISIBLE);
                    ((Rec6ViewHolder) holder).name3.setVisibility(View.VISIBLE);
                }

                // An empty block_name hides the row title; otherwise it shows the name.
                if (albumList.get(position).block_name.isEmpty()) {
                    ((Rec6ViewHolder) holder).titleView.setVisibility(View.GONE);
                } else {
                    ((Rec6ViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                    ((Rec6ViewHolder) holder).titleView.setText(albumList.get(position).block_name);
                }

                ((Rec6ViewHolder) holder).item1.setOnFocusChangeListener(new GradeSixRec6FirstFocusListener(this, holder));
                ((Rec6ViewHolder) holder).item2.setOnFocusChangeListener(new GradeSixRec6SecondFocusListener(this, holder));
                ((Rec6ViewHolder) holder).item3.setOnFocusChangeListener(new GradeSixRec6ThirdFocusListener(this, holder));

                ((Rec6ViewHolder) holder).item1.setOnClickListener(new GradeSixRec6FirstClickListener(this, position));
                ((Rec6ViewHolder) holder).item2.setOnClickListener(new GradeSixRec6SecondClickListener(this, position));
                ((Rec6ViewHolder) holder).item3.setOnClickListener(new GradeSixRec6ThirdClickListener(this, position));

                ((Rec6ViewHolder) holder).item3.setNextFocusRightId(R.id.main_view5);
            } else if (holder instanceof RecommendViewHolder) {
                // A template-K row reads only item 0.
                DrawableTypeRequest stringRequest = Glide.with(GradeSixFragment.this).load(albumList.get(position).item.get(0).v_pic_url);
                stringRequest.skipMemoryCache(true);
                stringRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                stringRequest.into(((RecommendViewHolder) holder).icon);
                ((RecommendViewHolder) holder).descView.setText(albumList.get(position).item.get(0).v_name);
                loadedIcons.add(((RecommendViewHolder) holder).icon);
                // Same title rule as the other row types: an empty block_name hides the title.
                if (albumList.get(position).block_name.isEmpty()) {
                    ((RecommendViewHolder) holder).titleView.setVisibility(View.GONE);
                } else {
                    ((RecommendViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                    ((RecommendViewHolder) holder).titleView.setText(albumList.get(position).block_name);
                }
                if (albumList.get(position).visible_name.equals("0")) {
                    ((RecommendViewHolder) holder).descView.setVisibility(View.GONE);
                } else {
                    ((RecommendViewHolder) holder).descView.setVisibility(View.VISIBLE);
                }
                ((RecommendViewHolder) holder).item.setOnFocusChangeListener(new GradeSixRecommendFocusListener(this, holder));
                ((RecommendViewHolder) holder).item.setOnClickListener(new GradeSixRecommendClickListener(this, position));
                ((RecommendViewHolder) holder).item.setNextFocusRightId(R.id.main_view5);
            } else if (holder instanceof TravelBViewHolder) {

                // A template-L row reads items 0 to 5, so its item list needs six or more entries.
                if (albumList.get(position).block_name.isEmpty()) {
                    ((TravelBViewHolder) holder).titleView.setVisibility(View.GONE);
                } else {
                    ((TravelBViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                    ((TravelBViewHolder) holder).titleView.setText(albumList.get(position).block_name);
                }

                DrawableTypeRequest stringRequest = Glide.with(GradeSixFragment.this).load(albumList.get(position).item.get(0).v_pic_url);
                stringRequest.skipMemoryCache(true);
                stringRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                stringRequest.into(((TravelBViewHolder) holder).icon1);

                DrawableTypeRequest stringRequest2 = Glide.with(GradeSixFragment.this).load(albumList.get(position).item.get(1).v_pic_url);
                stringRequest2.skipMemoryCache(true);
                stringRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                stringRequest2.into(((TravelBViewHolder) holder).icon2);

                DrawableTypeRequest stringRequest3 = Glide.with(GradeSixFragment.this).load(albumList.get(position).item.get(2).v_pic_url);
                stringRequest3.skipMemoryCache(true);
                stringRequest3.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                stringRequest3.into(((TravelBViewHolder) holder).icon3);

                DrawableTypeRequest stringRequest4 = Glide.with(GradeSixFragment.this).load(albumList.get(position).item.get(3).v_pic_url);
                stringRequest4.skipMemoryCache(true);
                stringRequest4.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                stringRequest4.into(((TravelBViewHolder) holder).icon4);

                DrawableTypeRequest stringRequest5 = Glide.with(GradeSixFragment.this).load(albumList.get(position).item.get(4).v_pic_url);
                stringRequest5.skipMemoryCache(true);
                stringRequest5.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                stringRequest5.into(((TravelBViewHolder) holder).icon5);

                DrawableTypeRequest stringRequest6 = Glide.with(GradeSixFragment.this).load(albumList.get(position).item.get(5).v_pic_url);
                stringRequest6.skipMemoryCache(true);
                stringRequest6.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                stringRequest6.into(((TravelBViewHolder) holder).icon6);


                // All six icons are tracked for clearing when the page is hidden.
                loadedIcons.add(((TravelBViewHolder) holder).icon1);
                loadedIcons.add(((TravelBViewHolder) holder).icon2);
                loadedIcons.add(((TravelBViewHolder) holder).icon3);
                loadedIcons.add(((TravelBViewHolder) holder).icon4);
                loadedIcons.add(((TravelBViewHolder) holder).icon5);
                loadedIcons.add(((TravelBViewHolder) holder).icon6);

                ((TravelBViewHolder) holder).item1.setOnFocusChangeListener(new GradeSixTravelBFirstFocusListener(this, holder));
                ((TravelBViewHolder) holder).item2.setOnFocusChangeListener(new GradeSixTravelBSecondFocusListener(this, holder));
                ((TravelBViewHolder) holder).item3.setOnFocusChangeListener(new GradeSixTravelBThirdFocusListener(this, holder));
                ((TravelBViewHolder) holder).item4.setOnFocusChangeListener(new GradeSixTravelBFourthFocusListener(this, holder));
                ((TravelBViewHolder) holder).item5.setOnFocusChangeListener(new GradeSixTravelBFifthFocusListener(this, holder));
                ((TravelBViewHolder) holder).item6.setOnFocusChangeListener(new GradeSixTravelBSixthFocusListener(this, holder));


                ((TravelBViewHolder) holder).item1.setOnClickListener(new GradeSixTravelBFirstClickListener(this, position));
                ((TravelBViewHolder) holder).item2.setOnClickListener(new GradeSixTravelBSecondClickListener(this, position));
                ((TravelBViewHolder) holder).item3.setOnClickListener(new GradeSixTravelBThirdClickListener(this, position));
                ((TravelBViewHolder) holder).item4.setOnClickListener(new GradeSixTravelBFourthClickListener(this, position));
                ((TravelBViewHolder) holder).item5.setOnClickListener(new GradeSixTravelBFifthClickListener(this, position));
                ((TravelBViewHolder) holder).item6.setOnClickListener(new GradeSixTravelBSixthClickListener(this, position));
                ((TravelBViewHolder) holder).item6.setNextFocusRightId(R.id.main_view5);

            }
        }


        @Override
        public int getItemCount() {
            // Tied to albumList alone, so clearing that list on hide leaves zero rows.
            return albumList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 未知模板时返回position本身
            int type = position;
            // Maps template M to 4, K to 5 and L to 7; any other template keeps the position as
            // its type. Example: template "K" at position 2 gives 5, which is a
            // RecommendViewHolder.
            switch (albumList.get(position).template) {
                case "M":
                    type = 4;
                    break;
                case "K":
                    type = 5;
                    break;
                case "L":
                    type = 7;
                    break;
            }// end switch

            return type;
        }

        /**
         * A recycled holder's icons go through Glide.clear, the same call made for loadedIcons when the
         * page is hidden. The null checks cover layouts that lack one of the image ids.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // The base call runs first; then each icon of the recycled holder is cleared by type.
            super.onViewRecycled(holder);
            if (holder instanceof Rec6ViewHolder) {
                if (((Rec6ViewHolder) holder).icon1 != null) {
                    Glide.clear(((Rec6ViewHolder) holder).icon1);
                }
                if (((Rec6ViewHolder) holder).icon2 != null) {
                    Glide.clear(((Rec6ViewHolder) holder).icon2);
                }
                if (((Rec6ViewHolder) holder).icon3 != null) {
                    Glide.clear(((Rec6ViewHolder) holder).icon3);
                }
            } else if (holder instanceof RecommendViewHolder) {
                if (((RecommendViewHolder) holder).icon != null) {
                    Glide.clear(((RecommendViewHolder) holder).icon);
                }
            } else if (holder instanceof TravelBViewHolder) {
                if (((TravelBViewHolder) holder).icon1 != null) {
                    Glide.clear(((TravelBViewHolder) holder).icon1);
                }
                if (((TravelBViewHolder) holder).icon2 != null) {
                    Glide.clear(((TravelBViewHolder) holder).icon2);
                }
                if (((TravelBViewHolder) holder).icon3 != null) {
                    Glide.clear(((TravelBViewHolder) holder).icon3);
                }
                if (((TravelBViewHolder) holder).icon4 != null) {
                    Glide.clear(((TravelBViewHolder) holder).icon4);
                }
                if (((TravelBViewHolder) holder).icon5 != null) {
                    Glide.clear(((TravelBViewHolder) holder).icon5);
                }
                if (((TravelBViewHolder) holder).icon6 != null) {
                    Glide.clear(((TravelBViewHolder) holder).icon6);
                }
            }
        }


        /**
         * A row of three tiles. Each tile has a frame that takes focus and clicks, plus a layout,
         * a name and an icon; the row also has a title.
         */
        public class Rec6ViewHolder extends RecyclerView.ViewHolder {

            public FrameLayout item1;
            public FrameLayout item2;
            public FrameLayout item3;

            public RelativeLayout root1;
            public RelativeLayout root2;
            public RelativeLayout root3;

            public TextView name1;
            public TextView name2;
            public TextView name3;

            public ImageView icon1;
            public ImageView icon2;
            public ImageView icon3;
            public TextView titleView;

            public Rec6ViewHolder(View itemView) {
                super(itemView);

                // Frames 1 to 3 line up with items 0 to 2 of the bound row.
                item1 = (FrameLayout) itemView.findViewById(R.id.rec6_f1);
                item2 = (FrameLayout) itemView.findViewById(R.id.rec6_f2);
                item3 = (FrameLayout) itemView.findViewById(R.id.rec6_f3);

                root1 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root1);
                root2 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root2);
                root3 = (RelativeLayout) itemView.findViewById(R.id.rl_rec6_root3);


                name1 = (TextView) itemView.findViewById(R.id.rec6_tv_1);
                name2 = (TextView) itemView.findViewById(R.id.rec6_tv_2);
                name3 = (TextView) itemView.findViewById(R.id.rec6_tv_3);

                icon1 = (ImageView) itemView.findViewById(R.id.rec6_iv_1);
                icon2 = (ImageView) itemView.findViewById(R.id.rec6_iv_2);
                icon3 = (ImageView) itemView.findViewById(R.id.rec6_iv_3);

                titleView = (TextView) itemView.findViewById(R.id.rec6_tv_title);
            }
        }

        /**
         * A row with one large tile: a frame for focus and clicks, an icon, a description and the
         * row title.
         */
        public class RecommendViewHolder extends RecyclerView.ViewHolder {

            public FrameLayout item;

            public RelativeLayout rootLayout;

            public TextView descView;
            public ImageView icon;
            public TextView titleView;

            public RecommendViewHolder(View itemView) {
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.recee_tv_title);

                descView = (TextView) itemView.findViewById(R.id.recee_tv);

                icon = (ImageView) itemView.findViewById(R.id.recee_iv_1);

                item = (FrameLayout) itemView.findViewById(R.id.recee_fl);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recee_root);

            }
        }

        /**
         * A row of six tiles. Frame and icon N line up with item N-1 of the bound row.
         */
        public class TravelBViewHolder extends RecyclerView.ViewHolder {

            public FrameLayout item1;
            public FrameLayout item2;
            public FrameLayout item3;
            public FrameLayout item4;
            public FrameLayout item5;
            public FrameLayout item6;

            public ImageView icon1;
            public ImageView icon2;
            public ImageView icon3;
            public ImageView icon4;
            public ImageView icon5;
            public ImageView icon6;

            public TextView titleView;


            public TravelBViewHolder(View itemView) {
                super(itemView);

                // The title view is looked up first; lookup order does not matter here, since each
                // id is unique in the row layout.
                titleView = (TextView) itemView.findViewById(R.id.travel_b_title);

                icon1 = (ImageView) itemView.findViewById(R.id.travel_b_iv1);
                icon2 = (ImageView) itemView.findViewById(R.id.travel_b_iv2);
                icon3 = (ImageView) itemView.findViewById(R.id.travel_b_iv3);
                icon4 = (ImageView) itemView.findViewById(R.id.travel_b_iv4);
                icon5 = (ImageView) itemView.findViewById(R.id.travel_b_iv5);
                icon6 = (ImageView) itemView.findViewById(R.id.travel_b_iv6);

                item1 = (FrameLayout) itemView.findViewById(R.id.travel_b_f1);
                item2 = (FrameLayout) itemView.findViewById(R.id.travel_b_f2);
                item3 = (FrameLayout) itemView.findViewById(R.id.travel_b_f3);
                item4 = (FrameLayout) itemView.findViewById(R.id.travel_b_f4);
                item5 = (FrameLayout) itemView.findViewById(R.id.travel_b_f5);
                item6 = (FrameLayout) itemView.findViewById(R.id.travel_b_f6);

            }
        }
    }

    /**
     * Runs before onCreateView in the fragment lifecycle, so the animations, channel and width
     * used there are already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Registration requires a @Subscribe method, which
        // onEventBusEvent provides.
        EventBus.getDefault().register(this);
        // HTML escaping is disabled, so characters such as < and & stay literal in JSON this
        // instance writes.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        sdkVersion = Build.VERSION.SDK_INT;
        // The host must be a TabMainActivity, or this cast throws ClassCastException; loadData
        // later uses it to move focus to main_view4.
        tabActivity = (TabMainActivity) getActivity();
        // Scales up by 4% around the tile's center over 150 ms. Fill-after keeps the enlarged
        // size, for example a 200 px tile stays at 208 px until clearAnimation.
        focusAnim = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        focusAnim.setDuration(150);
        focusAnim.setFillAfter(true);
        focusAnim.setFillBefore(false);
        // Scales up by 5% with the pivot at the bottom center, so the top image grows upward and
        // sideways.
        downFocusAnim = new ScaleAnimation(1.0F, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 1.0f);
        downFocusAnim.setDuration(150);
        downFocusAnim.setFillAfter(true);
        downFocusAnim.setFillBefore(false);
        // getChannel is called twice; a null result leaves userChannel at "0".
        if (NetworkUtil.getChannel() != null) {
            userChannel = NetworkUtil.getChannel();
        }
        // Sets the width that, together with the channel, picks the row layouts in
        // onCreateViewHolder.
        screenWidthDp = NetworkUtil.getScreenWidthDp(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the scroll below is allowed to touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msgEvent) {
        switch (msgEvent.getEventType()) {
            // Event 300 schedules message 4000 after 6 s and scrolls the list back to the first
            // row. The null check covers events that arrive before onCreateView has built the
            // list.
            case 300:
                mHandler.sendEmptyMessageDelayed(4000, 6000);
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
                break;
        }// end switch
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no events are delivered to a fragment being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show and resets the selection to the first row either way.
        recyclerView.setSelectedPosition(0);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page name is passed to onPageStart and onPageEnd, so each resume and pause pair
        // forms one analytics page session.
        MobclickAgent.onPageEnd("GradeSixFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page session that onPause closes.
        MobclickAgent.onPageStart("GradeSixFragment");
    }
}
