/*
 * Shows a grade-three home page made of a left column of three tiles and a vertical RecyclerViewTV
 * of recommendation rows, each row drawn in one of three layouts. lazyLoad(true) posts
 * MSG_LOAD_DATA to mHandler, a GradeThreeHandler built around this fragment. lazyLoad(false)
 * releases every Glide load, empties the three block lists and hides the list. Network requests
 * hand the fragment to FetchListCallback or GradeListCallback, and static accessors let such
 * helpers read or replace its fields. Clicks on tiles and rows lead to openItem, which starts an
 * activity chosen by the item's intent type; focus changes animate tiles and record selectedView,
 * which onKeyDown uses to block D-pad moves that have no target.
 */
package com.priterel.edu.three.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import app.grade.listener.FetchListCallback;
import app.grade.listener.ThreeCellThirdFocusListener;
import app.grade.listener.FifthRecommendClickListener;
import app.grade.listener.FirstBannerClickListener;
import app.grade.listener.SixCellFifthFocusListener;
import app.grade.listener.SixCellSecondFocusListener;
import app.grade.listener.FirstRecommendClickListener;
import app.grade.listener.FirstTileClickListener;
import app.grade.listener.ThreeCellSecondFocusListener;
import app.grade.listener.FourthRecommendClickListener;
import app.grade.listener.GradeListCallback;
import app.grade.listener.GradeThreeHandler;
import app.grade.listener.KeyDownHandler;
import app.grade.listener.SixCellSixthFocusListener;
import app.grade.listener.SixCellThirdFocusListener;
import app.grade.listener.SecondRecommendClickListener;
import app.grade.listener.SecondTileClickListener;
import app.grade.listener.GradeThreeItemSelectedListener;
import app.grade.listener.SixCellFirstFocusListener;
import app.grade.listener.SingleCellFocusListener;
import app.grade.listener.SixthRecommendClickListener;
import app.grade.listener.ThreeCellFirstFocusListener;
import app.grade.listener.SixCellFourthFocusListener;
import app.grade.listener.ThirdRecommendClickListener;
import app.grade.listener.ThirdTileClickListener;
import app.course.CourseEditionDialog;
import app.course.ShakeAnimator;
import app.util.AppUtil;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.util.NetworkUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.ChoiceDramasActivity;
import com.priterel.edu.three.activity.CourseUnitActivity;
import com.priterel.edu.three.activity.EduLoginActivity;
import com.priterel.edu.three.activity.MyApplication;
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
import com.priterel.edu.three.model.PlayedEvent;
import com.priterel.edu.three.view.MyLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the focus and click listener for its own left tiles and retry button, with each
 * callback switching on the view id. onKeyDown, from KeyDownHandler, runs before default D-pad
 * handling and returns true only when a key must be swallowed.
 */
public class GradeThreeFragment extends ViewPagerFragment implements KeyDownHandler, View.OnFocusChangeListener, View.OnClickListener {

    public ImageView leftImage3;
    public ImageView iv_left1_top;
    /**
     * Assigned in initView, which onCreateView calls, so lazyLoad and onHiddenChanged must not run
     * before the view has been created.
     */
    public RecyclerViewTV albumList;

    /**
     * Emptied in lazyLoad(false); within this class it is otherwise touched only through
     * getBlockList and setBlockList.
     */
    public ArrayList<HomeAlbumModel.MRecome> blockList = new ArrayList();
    /**
     * The adapter's data source: getItemCount returns its size and every bind or view-type lookup
     * indexes it by adapter position.
     */
    public ArrayList<HomeAlbumModel.MRecome> recomeList = new ArrayList();
    /**
     * Only element 0 is read here: its items 0, 1 and 2 feed the three left tiles in onClick, so
     * an empty list makes those tiles ignore clicks.
     */
    public ArrayList<HomeAlbumModel.MRecome> topBlockList = new ArrayList();
    /**
     * Cast from getActivity() in onCreate, so hosting this fragment in any activity other than
     * TabMainActivity throws ClassCastException there.
     */
    public TabMainActivity mainActivity;

    /**
     * Stays null until setAdapter assigns it, which is why lazyLoad checks for null before
     * notifying.
     */
    public RecomeAdapter adapter;

    public FrameLayout fl_left1, fl_left2, fl_left3;
    public ImageView leftImage1, leftImage2;
    public FrameLayout leftGroup;
    public ScrollView sl_root;
    /**
     * Receives MSG_LOAD_DATA from lazyLoad and MSG_NO_DATA from the event handler; it is built
     * with this fragment so it can reach its fields through the static accessors.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new GradeThreeHandler(this);
    public FrameLayout errorLayout;
    public TextView tv_retry;
    /**
     * Built in onCreate with HTML escaping disabled, so characters such as <, > and & are written
     * literally when Gson serializes a value.
     */
    public Gson gson;
    /**
     * selectedView is the tile or group that last gained focus, or null once it loses focus;
     * onKeyDown runs focusSearch from it and stores the result in nextFocusView.
     */
    public View selectedView, nextFocusView;


    public int sdkVersion;
    /**
     * Both are created once in onCreate and shared by every view they run on; fillAfter keeps the
     * scaled size until clearAnimation is called on focus loss.
     */
    public Animation focusScaleAnim, topImageAnim;

    public long playedDuration;
    /**
     * Starts at 0; the PlayedEvent handler records a duration only while this equals 1.
     */
    public int playState = 0;

    /**
     * Message codes that mHandler receives; lazyLoad(false) removes a pending MSG_LOAD_DATA but
     * leaves MSG_NO_DATA queued.
     */
    private final int MSG_LOAD_DATA = 30001;
    private final int MSG_NO_DATA = 4000;
    /**
     * Delays in milliseconds: 220 before loading once the page becomes visible, and 6000 before
     * MSG_NO_DATA after a type-300 event.
     */
    private final int LOAD_DELAY = 220;
    private final int NO_DATA_DELAY = 6000;
    /**
     * Set back to false on every onCreateView; otherwise it changes only through setDataLoaded.
     */
    public boolean dataLoaded = false;

    /**
     * Each bind appends the row's cover views, so a holder that is bound several times appears
     * several times; lazyLoad(false) calls Glide.clear on every entry and then empties the list.
     */
    public List<ImageView> focusableImages = new ArrayList<>();

    /**
     * These static accessors take the fragment as an explicit argument and plainly read or replace
     * one of its public fields.
     */
    public static Gson getGson(GradeThreeFragment f) {
        return f.gson;
    }

    public static ArrayList<HomeAlbumModel.MRecome> getBlockList(GradeThreeFragment f) {
        return f.blockList;
    }

    public static void setBlockList(GradeThreeFragment f, ArrayList<HomeAlbumModel.MRecome> list) {
        f.blockList = list;
    }

    public static ArrayList<HomeAlbumModel.MRecome> getRecomeList(GradeThreeFragment f) {
        return f.recomeList;
    }

    public static ArrayList<HomeAlbumModel.MRecome> getTopBlockList(GradeThreeFragment f) {
        return f.topBlockList;
    }

    public static Handler getHandler(GradeThreeFragment f) {
        return f.mHandler;
    }

    public static boolean getDataLoaded(GradeThreeFragment f) {
        return f.dataLoaded;
    }

    public static void setDataLoaded(GradeThreeFragment f, boolean loaded) {
        f.dataLoaded = loaded;
    }

    public static RecyclerViewTV getAlbumList(GradeThreeFragment f) {
        return f.albumList;
    }

    public static FrameLayout getErrorLayout(GradeThreeFragment f) {
        return f.errorLayout;
    }

    public static RecomeAdapter getAdapter(GradeThreeFragment f) {
        return f.adapter;
    }

    public static void setAdapter(GradeThreeFragment f, RecomeAdapter adapter) {
        f.adapter = adapter;
    }

    public static FrameLayout getFlLeft1(GradeThreeFragment f) {
        return f.fl_left1;
    }

    public static FrameLayout getFlLeft2(GradeThreeFragment f) {
        return f.fl_left2;
    }

    public static FrameLayout getFlLeft3(GradeThreeFragment f) {
        return f.fl_left3;
    }

    public static ImageView getLeftImage1(GradeThreeFragment f) {
        return f.leftImage1;
    }

    public static ImageView getLeftImage2(GradeThreeFragment f) {
        return f.leftImage2;
    }

    public static ImageView getLeftImage3(GradeThreeFragment f) {
        return f.leftImage3;
    }

    public static ImageView getIvLeft1Top(GradeThreeFragment f) {
        return f.iv_left1_top;
    }

    public static TabMainActivity getMainActivity(GradeThreeFragment f) {
        return f.mainActivity;
    }

    public static ScrollView getSlRoot(GradeThreeFragment f) {
        return f.sl_root;
    }

    /**
     * Lets code outside this class set the view from which onKeyDown searches for the next focus
     * target.
     */
    public static void setSelectedView(GradeThreeFragment f, View view) {
        f.selectedView = view;
    }

    public static Animation getFocusScaleAnim(GradeThreeFragment f) {
        return f.focusScaleAnim;
    }

    @Override
    public void lazyLoad(boolean isVisible) {
        super.lazyLoad(isVisible);
        if (isVisible) {
            // The 220 ms delay lets a quick swipe past this tab cancel the load: a hide within
            // that window removes the message before it fires.
            mHandler.sendEmptyMessageDelayed(MSG_LOAD_DATA, LOAD_DELAY);
        } else {
            // Glide.clear cancels any pending request on each collected cover view and releases
            // its resource before the list that holds the views is emptied.
            if (focusableImages != null && focusableImages.size() > 0) {
                for (ImageView imageView : focusableImages) {
                    if (imageView != null) {
                        Glide.clear(imageView);
                    }
                }
            }
            // The four left-column image views never enter focusableImages, so they are cleared
            // one by one.
            Glide.clear(leftImage1);
            Glide.clear(leftImage2);
            Glide.clear(leftImage3);
            Glide.clear(iv_left1_top);

            focusableImages.clear();
            // Cancels a load that a visible call scheduled less than 220 ms earlier, so a page
            // hidden that quickly does not refill.
            mHandler.removeMessages(MSG_LOAD_DATA);
            // A scroll is stopped, then views are removed and lists cleared before the notify, so
            // the adapter reports zero rows.
            albumList.stopScroll();
            albumList.removeAllViews();
            blockList.clear();
            recomeList.clear();
            topBlockList.clear();
            // notifyDataSetChanged runs only when the list is idle (scroll state 0), as stopScroll
            // left it. The list is hidden right after.
            if (adapter != null && albumList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                adapter.notifyDataSetChanged();
            }
            // A hidden list cannot take D-pad focus while its rows are gone.
            albumList.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onCreateView right after rootView exists; the layout manager is vertical and not
     * reversed, so row 0 sits at the top.
     */
    public final void initView() {
        albumList = (RecyclerViewTV) rootView.findViewById(R.id.album_list);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        albumList.setLayoutManager(myLinearLayoutManager);
    }

    /**
     * Both defaults hold only until onCreate overwrites them; channelId is replaced only when
     * NetworkUtil.getChannel() returns non-null.
     */
    public String channelId = "0";
    public long screenWidthDp = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the objects that outlive the view: the EventBus registration, Gson, the host
        // activity reference and both focus animations. Since the view is not inflated yet,
        // nothing here touches albumList or the tiles.
        super.onCreate(savedInstanceState);
        // Paired with the EventBus unregister call in onDestroy.
        EventBus.getDefault().register(this);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        mainActivity = (TabMainActivity) getActivity();
        // Scales from 1.0 to 1.04 about the view's centre (pivots 0.5, 0.5 of its own size), so a
        // 300 px tile grows by 12 px, split evenly between the two sides, over 150 ms.
        focusScaleAnim = new ScaleAnimation(1, 1.04f, 1, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusScaleAnim.setDuration(150);
        focusScaleAnim.setFillAfter(true);
        focusScaleAnim.setFillBefore(false);

        // Its pivot is at 1.0 of the view's height, so the bottom edge stays fixed and the image
        // grows 5% upward and evenly sideways.
        topImageAnim = new ScaleAnimation(1, 1.05f, 1, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        topImageAnim.setDuration(150);
        topImageAnim.setFillAfter(true);
        topImageAnim.setFillBefore(false);
        // channelId keeps "0" when no channel is available.
        if (NetworkUtil.getChannel() != null) {
            channelId = NetworkUtil.getChannel();
        }
        // Read with the activity context, which is already attached when onCreate runs.
        screenWidthDp = NetworkUtil.getScreenWidthDp(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view starts out as not loaded, even when rootView is reused.
        dataLoaded = false;
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.album_fragment, null);
        }
        errorLayout = (FrameLayout) rootView.findViewById(R.id.rl_error_item);
        leftImage1 = (ImageView) rootView.findViewById(R.id.img_left1);
        leftImage2 = (ImageView) rootView.findViewById(R.id.img_left2);
        leftImage3 = (ImageView) rootView.findViewById(R.id.img_left3);
        sl_root = (ScrollView) rootView.findViewById(R.id.sl_root);
        fl_left1 = (FrameLayout) rootView.findViewById(R.id.fl_left1);
        fl_left2 = (FrameLayout) rootView.findViewById(R.id.fl_left2);
        fl_left3 = (FrameLayout) rootView.findViewById(R.id.fl_left3);
        // Pressing up from the first left tile or the retry button goes to the grade-three tab.
        fl_left1.setNextFocusUpId(R.id.item_icon);
        iv_left1_top = (ImageView) rootView.findViewById(R.id.iv_fl_left1_top);
        leftGroup = (FrameLayout) rootView.findViewById(R.id.fl_left_group);
        // The three tiles and the retry button all route through this fragment's onFocusChange and
        // onClick, which tell them apart by id.
        fl_left1.setOnFocusChangeListener(this);
        fl_left2.setOnFocusChangeListener(this);
        fl_left3.setOnFocusChangeListener(this);
        fl_left1.setOnClickListener(this);
        fl_left2.setOnClickListener(this);
        fl_left3.setOnClickListener(this);

        tv_retry = (TextView) rootView.findViewById(R.id.tv_retry);
        tv_retry.setOnFocusChangeListener(this);
        tv_retry.setNextFocusUpId(R.id.item_icon);
        tv_retry.setOnClickListener(this);

        // Must precede the next line, because albumList is assigned only inside initView.
        initView();
        // Row selection changes in the album list go to GradeThreeItemSelectedListener.
        albumList.setOnChildViewHolderSelectedListener(new GradeThreeItemSelectedListener(this));
        Log.e("GradeThreeFragment", "GradeThreeFragment onCreateView");
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Mirrors the EventBus register call in onCreate, so the pair spans the fragment's whole
        // lifetime.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Renders recomeList rows by reading the outer fragment's fields directly. getItemViewType
     * picks 4, 5 or 7, onCreateViewHolder builds the matching holder, onBindViewHolder fills it
     * and onViewRecycled cancels its image loads.
     */
    public class RecomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final GradeThreeFragment fragment = GradeThreeFragment.this;

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            // Every image view loaded in onBindViewHolder for this row type is passed through Glide.clear
            // here, one per cover.
            if (holder instanceof ThreeCellHolder) {
                ThreeCellHolder threeCellHolder = (ThreeCellHolder) holder;
                ImageView imageView1 = threeCellHolder.image1;
                if (imageView1 != null) {
                    Glide.clear(imageView1);
                }
                imageView1 = threeCellHolder.image2;
                if (imageView1 != null) {
                    Glide.clear(imageView1);
                }
                imageView1 = threeCellHolder.image3;
                if (imageView1 != null) {
                    Glide.clear(imageView1);
                }

            } else {
                if (holder instanceof SingleCellHolder) {
                    ImageView imageView1 = ((SingleCellHolder) holder).coverImage;
                    if (imageView1 != null) {
                        Glide.clear(imageView1);
                    }
                } else if (holder instanceof SixCellHolder) {
                    SixCellHolder sixCellHolder = (SixCellHolder) holder;
                    ImageView imageView1 = sixCellHolder.coverImage1;
                    if (imageView1 != null) {
                        Glide.clear(imageView1);
                    }
                    imageView1 = sixCellHolder.coverImage2;
                    if (imageView1 != null) {
                        Glide.clear(imageView1);
                    }
                    imageView1 = sixCellHolder.coverImage3;
                    if (imageView1 != null) {
                        Glide.clear(imageView1);
                    }
                    imageView1 = sixCellHolder.coverImage4;
                    if (imageView1 != null) {
                        Glide.clear(imageView1);
                    }
                    imageView1 = sixCellHolder.coverImage5;
                    if (imageView1 != null) {
                        Glide.clear(imageView1);
                    }
                    imageView1 = sixCellHolder.coverImage6;
                    if (imageView1 != null) {
                        Glide.clear(imageView1);
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ThreeCellHolder) {
                // Each cover request skips Glide's memory cache and stores the original source on
                // disk, so a rebind decodes again from the disk copy instead of reusing a decoded
                // bitmap.
                DrawableTypeRequest imageRequest1 = Glide.with(GradeThreeFragment.this).load(recomeList.get(position).item.get(0).v_pic_url);
                imageRequest1.skipMemoryCache(true);
                imageRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                ThreeCellHolder threeCellHolder = ((ThreeCellHolder) holder);
                imageRequest1.into(threeCellHolder.image1);

                DrawableTypeRequest imageRequest2 = Glide.with(GradeThreeFragment.this).load(recomeList.get(position).item.get(1).v_pic_url);
                imageRequest2.skipMemoryCache(true);
                imageRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest2.into(threeCellHolder.image2);

                DrawableTypeRequest imageRequest3 = Glide.with(GradeThreeFragment.this).load(recomeList.get(position).item.get(2).v_pic_url);
                imageRequest3.skipMemoryCache(true);
                imageRequest3.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest3.into(threeCellHolder.image3);

                threeCellHolder.title1.setText(recomeList.get(position).item.get(0).v_name);
                threeCellHolder.title2.setText(recomeList.get(position).item.get(1).v_name);
                threeCellHolder.title3.setText(recomeList.get(position).item.get(2).v_name);
                // Recorded so that lazyLoad(false) can clear these views even when they are not
                // being recycled.
                focusableImages.add(threeCellHolder.image1);
                focusableImages.add(threeCellHolder.image2);
                focusableImages.add(threeCellHolder.image3);
                // A visible_name of "0" hides the three item titles and any other value shows
                // them; a null value throws NullPointerException.
                if (recomeList.get(position).visible_name.equals("0")) {
                    threeCellHolder.title1.setVisibility(View.GONE);
                    threeCellHolder.title2.setVisibility(View.GONE);
                    threeCellHolder.title3.setVisibility(View.GONE);
                } else {
                    threeCellHolder.title1.setVisibility(View.VISIBLE);
                    threeCellHolder.title2.setVisibility(View.VISIBLE);
                    threeCellHolder.title3.setVisibility(View.VISIBLE);
                }
                // An empty block_name hides the header, so consecutive rows can appear as one
                // block; a null block_name throws.
                if (recomeList.get(position).block_name.isEmpty()) {
                    threeCellHolder.blockTitle.setVisibility(View.GONE);
                } else {
                    threeCellHolder.blockTitle.setVisibility(View.VISIBLE);
                    threeCellHolder.blockTitle.setText(recomeList.get(position).block_name);
                }
                // Focus listeners get the adapter and holder, while the click listeners below get
                // the adapter and the position as it was at bind time.
                threeCellHolder.frame1.setOnFocusChangeListener(new ThreeCellFirstFocusListener(this, holder));

                threeCellHolder.frame2.setOnFocusChangeListener(new ThreeCellSecondFocusListener(this, holder));

                threeCellHolder.frame3.setOnFocusChangeListener(new ThreeCellThirdFocusListener(this, holder));

                threeCellHolder.frame1.setOnClickListener(new FirstTileClickListener(this, position));

                threeCellHolder.frame2.setOnClickListener(new SecondTileClickListener(this, position));

                threeCellHolder.frame3.setOnClickListener(new ThirdTileClickListener(this, position));

                // Pressing right from the last tile moves focus to tab_main_right and not to an
                // arbitrary neighbour.
                threeCellHolder.frame3.setNextFocusRightId(R.id.tab_main_right);
            } else {
                if (holder instanceof SingleCellHolder) {
                    // The single-cell row mirrors the three-cell branch with one cover, except
                    // that it sets the header before the title visibility.
                    DrawableTypeRequest imageRequest1 = Glide.with(GradeThreeFragment.this).load(recomeList.get(position).item.get(0).v_pic_url);
                    imageRequest1.skipMemoryCache(true);
                    imageRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    SingleCellHolder singleCellHolder = (SingleCellHolder) holder;
                    imageRequest1.into(singleCellHolder.coverImage);
                    singleCellHolder.titleText.setText(recomeList.get(position).item.get(0).v_name);
                    focusableImages.add(singleCellHolder.coverImage);
                    if (recomeList.get(position).block_name.isEmpty()) {
                        singleCellHolder.blockTitle.setVisibility(View.GONE);
                    } else {
                        singleCellHolder.blockTitle.setVisibility(View.VISIBLE);
                        singleCellHolder.blockTitle.setText(recomeList.get(position).block_name);
                    }
                    if (recomeList.get(position).visible_name.equals("0")) {
                        singleCellHolder.titleText.setVisibility(View.GONE);
                    } else {
                        singleCellHolder.titleText.setVisibility(View.VISIBLE);
                    }
                    singleCellHolder.focusFrame.setOnFocusChangeListener(new SingleCellFocusListener(this, holder));

                    singleCellHolder.focusFrame.setOnClickListener(new FirstBannerClickListener(this, position));
                    // As in the other branches, right from the only frame leads to tab_main_right.
                    singleCellHolder.focusFrame.setNextFocusRightId(R.id.tab_main_right);
                } else {
                    if (holder instanceof SixCellHolder) {
                        // The six-cell branch sets the header first and then loads six covers in
                        // the order of the frames.
                        if (recomeList.get(position).block_name.isEmpty()) {
                            ((SixCellHolder) holder).blockTitle.setVisibility(View.GONE);
                        } else {
                            ((SixCellHolder) holder).blockTitle.setVisibility(View.VISIBLE);
                            ((SixCellHolder) holder).blockTitle.setText(recomeList.get(position).block_name);
                        }
                        DrawableTypeRequest imageRequest1 = Glide.with(GradeThreeFragment.this).load(recomeList.get(position).item.get(0).v_pic_url);
                        imageRequest1.skipMemoryCache(true);
                        imageRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        SixCellHolder sixCellHolder = (SixCellHolder) holder;
                        imageRequest1.into(sixCellHolder.coverImage1);

                        DrawableTypeRequest imageRequest2 = Glide.with(GradeThreeFragment.this).load(recomeList.get(position).item.get(1).v_pic_url);
                        imageRequest2.skipMemoryCache(true);
                        imageRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        imageRequest2.into(sixCellHolder.coverImage2);

                        DrawableTypeRequest imageRequest3 = Glide.with(GradeThreeFragment.this).load(recomeList.get(position).item.get(2).v_pic_url);
                        imageRequest3.skipMemoryCache(true);
                        imageRequest3.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        imageRequest3.into(sixCellHolder.coverImage3);

                        DrawableTypeRequest imageRequest4 = Glide.with(GradeThreeFragment.this).load(recomeList.get(position).item.get(3).v_pic_url);
                        imageRequest4.skipMemoryCache(true);
                        imageRequest4.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        imageRequest4.into(sixCellHolder.coverImage4);

                        DrawableTypeRequest imageRequest5 = Glide.with(GradeThreeFragment.this).load(recomeList.get(position).item.get(4).v_pic_url);
                        imageRequest5.skipMemoryCache(true);
                        imageRequest5.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        imageRequest5.into(sixCellHolder.coverImage5);

                        DrawableTypeRequest imageRequest6 = Glide.with(GradeThreeFragment.this).load(recomeList.get(position).item.get(5).v_pic_url);
                        imageRequest6.skipMemoryCache(true);
                        imageRequest6.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        imageRequest6.into(sixCellHolder.coverImage6);
                        focusableImages.add(sixCellHolder.coverImage1);
                        focusableImages.add(sixCellHolder.coverImage2);
                        focusableImages.add(sixCellHolder.coverImage3);
                        focusableImages.add(sixCellHolder.coverImage4);
                        focusableImages.add(sixCellHolder.coverImage5);
                        focusableImages.add(sixCellHolder.coverImage6);

                        // Frames 1 to 6 each get their own focus listener and click listener,
                        // paired by index with coverImage1 to coverImage6 and item 0 to 5.
                        sixCellHolder.focusFrame1.setOnFocusChangeListener(new SixCellFirstFocusListener(this, holder));

                        sixCellHolder.focusFrame2.setOnFocusChangeListener(new SixCellSecondFocusListener(this, holder));

                        sixCellHolder.focusFrame3.setOnFocusChangeListener(new SixCellThirdFocusListener(this, holder));

                        sixCellHolder.focusFrame4.setOnFocusChangeListener(new SixCellFourthFocusListener(this, holder));

                        sixCellHolder.focusFrame5.setOnFocusChangeListener(new SixCellFifthFocusListener(this, holder));

                        sixCellHolder.focusFrame6.setOnFocusChangeListener(new SixCellSixthFocusListener(this, holder));

                        sixCellHolder.focusFrame1.setOnClickListener(new FirstRecommendClickListener(this, position));

                        sixCellHolder.focusFrame2.setOnClickListener(new SecondRecommendClickListener(this, position));

                        sixCellHolder.focusFrame3.setOnClickListener(new ThirdRecommendClickListener(this, position));

                        sixCellHolder.focusFrame4.setOnClickListener(new FourthRecommendClickListener(this, position));

                        sixCellHolder.focusFrame5.setOnClickListener(new FifthRecommendClickListener(this, position));

                        sixCellHolder.focusFrame6.setOnClickListener(new SixthRecommendClickListener(this, position));

                        // Only the sixth frame gets an explicit right target, tab_main_right.
                        sixCellHolder.focusFrame6.setNextFocusRightId(R.id.tab_main_right);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 4:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.album_item_three_cell, parent, false);
                    holder = new ThreeCellHolder(view);
                    break;
                case 5:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.album_item_single_cell, parent, false);
                    holder = new SingleCellHolder(view);
                    break;
                case 7:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.album_item_six_cell, parent, false);
                    holder = new SixCellHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            return recomeList.size();
        }

        // Maps the block template to a view type; unknown templates return the position unchanged
        @Override
        public int getItemViewType(int position) {
            int type;
            // Worked through: "M" gives 0 and then 4 (three-cell); "L" gives 1 and then 7
            // (six-cell); "K" gives 2 and then 5 (single). A null template throws in the string
            // switch.
            switch (recomeList.get(position).template) {
                case "M":
                    type = 0;
                    break;
                case "L":
                    type = 1;
                    break;
                case "K":
                    type = 2;
                    break;
                default:
                    type = -1;
            }
            // Type -1 matches no case, so a row at position 3 with an unknown template returns 3
            // as its view type.
            switch (type) {
                case 0:
                    position = 4;
                    break;
                case 1:
                    position = 7;
                    break;
                case 2:
                    position = 5;
                    break;
            }
            return position;
        }

        /**
         * Looks up all thirteen views once in the constructor, so binds only set content and
         * listeners.
         */
        public class SixCellHolder extends RecyclerView.ViewHolder {
            public ImageView coverImage1;
            public ImageView coverImage2;
            public ImageView coverImage3;
            public ImageView coverImage4;
            public ImageView coverImage5;
            public ImageView coverImage6;
            public FrameLayout focusFrame1;
            public FrameLayout focusFrame2;
            public FrameLayout focusFrame3;
            public FrameLayout focusFrame4;
            public FrameLayout focusFrame5;
            public FrameLayout focusFrame6;
            public TextView blockTitle;

            public SixCellHolder(View itemView) {
                super(itemView);
                blockTitle = (TextView) itemView.findViewById(R.id.tv_block_title);
                coverImage1 = (ImageView) itemView.findViewById(R.id.coverImage1);
                coverImage2 = (ImageView) itemView.findViewById(R.id.coverImage2);
                coverImage3 = (ImageView) itemView.findViewById(R.id.coverImage3);
                coverImage4 = (ImageView) itemView.findViewById(R.id.coverImage4);
                coverImage5 = (ImageView) itemView.findViewById(R.id.coverImage5);
                coverImage6 = (ImageView) itemView.findViewById(R.id.coverImage6);
                focusFrame1 = (FrameLayout) itemView.findViewById(R.id.focus_frame1);
                focusFrame2 = (FrameLayout) itemView.findViewById(R.id.focus_frame2);
                focusFrame3 = (FrameLayout) itemView.findViewById(R.id.focus_frame3);
                focusFrame4 = (FrameLayout) itemView.findViewById(R.id.focus_frame4);
                focusFrame5 = (FrameLayout) itemView.findViewById(R.id.focus_frame5);
                focusFrame6 = (FrameLayout) itemView.findViewById(R.id.focus_frame6);
            }
        }

        /**
         * The container field is looked up but never read in this class.
         */
        public class SingleCellHolder extends RecyclerView.ViewHolder {
            public ImageView coverImage;
            public TextView titleText;
            public FrameLayout focusFrame;
            public RelativeLayout container;
            public TextView blockTitle;

            public SingleCellHolder(View itemView) {
                super(itemView);
                blockTitle = (TextView) itemView.findViewById(R.id.tv_single_block_title);
                titleText = (TextView) itemView.findViewById(R.id.titleText);
                coverImage = (ImageView) itemView.findViewById(R.id.coverImage);
                focusFrame = (FrameLayout) itemView.findViewById(R.id.focus_frame);
                container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            }
        }

        /**
         * The frames take focus and clicks, the images take covers and the titles take item names;
         * the layout fields are only looked up.
         */
        public class ThreeCellHolder extends RecyclerView.ViewHolder {
            public ImageView image1;
            public ImageView image2;
            public ImageView image3;
            public RelativeLayout layout1;
            public RelativeLayout layout2;
            public RelativeLayout layout3;
            public TextView title1;
            public TextView title2;
            public TextView title3;
            public FrameLayout frame1;
            public FrameLayout frame2;
            public FrameLayout frame3;
            public TextView blockTitle;

            public ThreeCellHolder(View itemView) {
                super(itemView);
                frame1 = (FrameLayout) itemView.findViewById(R.id.three_focus_frame1);
                frame2 = (FrameLayout) itemView.findViewById(R.id.three_focus_frame2);
                frame3 = (FrameLayout) itemView.findViewById(R.id.three_focus_frame3);
                layout1 = (RelativeLayout) itemView.findViewById(R.id.rl_recome_first_item);
                layout2 = (RelativeLayout) itemView.findViewById(R.id.rl_recome_second_item);
                layout3 = (RelativeLayout) itemView.findViewById(R.id.rl_recome_third_item);
                title1 = (TextView) itemView.findViewById(R.id.tv_item_title1);
                title2 = (TextView) itemView.findViewById(R.id.tv_item_title2);
                title3 = (TextView) itemView.findViewById(R.id.tv_item_title3);
                image1 = (ImageView) itemView.findViewById(R.id.iv_item_image1);
                image2 = (ImageView) itemView.findViewById(R.id.iv_item_image2);
                image3 = (ImageView) itemView.findViewById(R.id.iv_item_image3);
                blockTitle = (TextView) itemView.findViewById(R.id.tv_three_block_title);
            }
        }
    }

    /**
     * Sends the page request only when the network type is not "ACCESS_TYPE_ERROR"; with no
     * network it does nothing. Unlike refreshData it leaves the visibility of the list and error
     * layout unchanged, and FetchListCallback receives the fragment.
     */
    public void fetchData() {
        if (!NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            // The retry button gives up focus before the request, which is started whether or not
            // a previous one is still running.
            tv_retry.clearFocus();
            // The list stays hidden: message 1000 swaps it in for the error layout once rows arrive.
            try {
                JsonRequest request = new JsonRequest(getActivity());
                HttpManager.getInstance().postRequest("https://api.edu.example/index/gradethree", request,
                        new FetchListCallback(GradeThreeFragment.this));
            } catch (Exception e) {
                // An exception while building or posting the request is only printed, so the page
                // stays as it was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The left tiles use the first top block, which is missing before data arrives and after
        // lazyLoad(false): then they do nothing.
        if (v.getId() != R.id.tv_retry && topBlockList.isEmpty()) {
            return;
        }
        // Retry fetches again. Tile n opens item n-1 of the first top block after sending its own
        // analytics event.
        switch (v.getId()) {
            case R.id.tv_retry:
                fetchData();
                break;
            case R.id.fl_left1:
                // The event ids INDEX_LF_3_1 to INDEX_LF_3_3 match the tile number, letting
                // analytics count each tile apart.
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_3_1");
                // The left tiles use the first three items of the first top block, which must
                // hold three items, or the click throws.
                openItem(topBlockList.get(0).item.get(0).v_id, topBlockList.get(0).item.get(0).v_intent_type,
                        topBlockList.get(0).item.get(0).v_intent_value, topBlockList.get(0).item.get(0).v_name,
                        topBlockList.get(0).item.get(0).v_pos, topBlockList.get(0).item.get(0).v_islogin);

                break;
            case R.id.fl_left2:
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_3_2");
                openItem(topBlockList.get(0).item.get(1).v_id, topBlockList.get(0).item.get(1).v_intent_type,
                        topBlockList.get(0).item.get(1).v_intent_value, topBlockList.get(0).item.get(1).v_name,
                        topBlockList.get(0).item.get(1).v_pos, topBlockList.get(0).item.get(1).v_islogin);
                break;
            case R.id.fl_left3:
                MobclickAgent.onEvent(getActivity(), "INDEX_LF_3_3");
                openItem(topBlockList.get(0).item.get(2).v_id, topBlockList.get(0).item.get(2).v_intent_type,
                        topBlockList.get(0).item.get(2).v_intent_value, topBlockList.get(0).item.get(2).v_name,
                        topBlockList.get(0).item.get(2).v_pos, topBlockList.get(0).item.get(2).v_islogin);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.fl_left1:
                if (hasFocus) {
                    // Scrolls the page back to the top when focus arrives at the first tile, for
                    // example when it comes up from the third.
                    sl_root.smoothScrollTo(0, 0);
                    MsgEvent msg = new MsgEvent(2001);
                    EventBus.getDefault().post(msg);
                    fl_left1.setBackgroundDrawable(getResources().getDrawable(R.drawable.album_item_bg));
                    fl_left1.startAnimation(focusScaleAnim);
                    iv_left1_top.startAnimation(topImageAnim);

                    // The first tile records the whole left group rather than itself, so onKeyDown
                    // searches for the next focus from the group's bounds.
                    selectedView = leftGroup;
                } else {
                    fl_left1.clearAnimation();
                    iv_left1_top.clearAnimation();
                    // Setting resource 0 removes the focus background entirely instead of swapping
                    // in another drawable.
                    fl_left1.setBackgroundResource(0);
                    selectedView = null;
                }
                break;
            case R.id.fl_left2:
                if (hasFocus) {
                    MsgEvent msg = new MsgEvent(2001);
                    EventBus.getDefault().post(msg);
                    fl_left2.setBackgroundDrawable(getResources().getDrawable(R.drawable.album_item_bg));
                    fl_left2.startAnimation(focusScaleAnim);

                    selectedView = fl_left2;
                } else {
                    fl_left2.setBackgroundResource(0);
                    fl_left2.clearAnimation();
                    selectedView = null;
                }
                break;
            case R.id.fl_left3:
                if (hasFocus) {
                    // Scrolls the root to y = 230 px so the lower part of the left column, where
                    // the third tile sits, comes into view.
                    sl_root.smoothScrollTo(0, 230);
                    MsgEvent msg = new MsgEvent(2001);
                    EventBus.getDefault().post(msg);
                    selectedView = fl_left3;
                    fl_left3.setBackgroundDrawable(getResources().getDrawable(R.drawable.album_item_bg));
                    fl_left3.startAnimation(focusScaleAnim);
                } else {
                    fl_left3.setBackgroundResource(0);
                    fl_left3.clearAnimation();
                    selectedView = null;
                }
                break;
            case R.id.tv_retry:
                if (hasFocus) {
                    // The retry button swaps between two backgrounds and is neither scaled nor
                    // recorded in selectedView.
                    tv_retry.setBackgroundDrawable(getResources().getDrawable(R.drawable.recyclerview_bottom_bg));
                } else {
                    tv_retry.setBackgroundDrawable(getResources().getDrawable(R.drawable.recyclerview_bottom_noti_bg));
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        albumList.setSelectedPosition(0);
    }

    @Override
    public boolean onKeyDown(int keyCodeParam, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (selectedView != null) {
                        // Up is swallowed only when a view is recorded and no view lies above it,
                        // so focus cannot leave the page toward nothing.
                        nextFocusView = selectedView.focusSearch(View.FOCUS_UP);
                        if (nextFocusView == null) {
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    Log.e("GradeThreeFragment", " down  mSelectView" + selectedView);
                    // While a shake runs on either axis every Down press is swallowed, so shakes
                    // do not pile up.
                    if (ShakeAnimator.runningY || ShakeAnimator.runningX) {
                        return true;
                    }
                    if (selectedView != null) {
                        nextFocusView = selectedView.focusSearch(View.FOCUS_DOWN);
                        if (nextFocusView == null) {
                            // With no target below, the recorded view shakes and the key is
                            // swallowed, so focus stays put.
                            ShakeAnimator.shakeY(selectedView);
                            return true;
                        } else {
                            // From the third tile a target below exists, yet the tile still
                            // shakes, and false is returned so focus moves on as usual.
                            if (fl_left3.hasFocus()) {
                                ShakeAnimator.shakeY(selectedView);
                            }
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
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GradeThreeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GradeThreeFragment");
    }

    /**
     * Unlike fetchData, this sets the visibility of both the list and the error layout before any
     * request, and hands the fragment to GradeListCallback rather than FetchListCallback.
     */
    public void refreshData() {
        if (NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            // With no network only the error layout shows and no request is sent.
            albumList.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            albumList.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            try {
                JsonRequest request = new JsonRequest(getActivity());
                HttpManager.getInstance().postRequest("https://api.edu.example/index/gradethree", request,
                        new GradeListCallback(GradeThreeFragment.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens one item. With no network it shows a toast; a guest on an item that needs login goes
     * to login; an empty intent_type does nothing; otherwise intent_type picks an activity or
     * dialog. intent_type, v_islogin and intent_value must be non-null or the comparisons throw.
     */
    public void openItem(String vid, String intent_type, String intent_value, String v_name, String v_pos, String v_islogin) {

        if (NetworkUtil.getAccessType(getActivity()).equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(getActivity(), "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // A user id of "0" together with v_islogin "1" sends the user to EduLoginActivity and
            // returns, so the item itself is not opened by this call.
            if (MyApplication.getInstance().getUserid().equals("0") && (v_islogin.equals("1"))) {
                MobclickAgent.onEvent(getContext(), "BTN_LOGIN");
                startActivity(new Intent(getActivity(), EduLoginActivity.class));
                return;
            } else {
                if (!(intent_type.isEmpty())) {
                    switch (intent_type) {
                        case "1":                       //播放
                            // Playback starts only when AppUtil.checkPlayQuota() returns true;
                            // otherwise the user goes to the pay page, with the same analytics
                            // event as case "6".
                            if (AppUtil.checkPlayQuota()) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), VideoPlayActivity.class);
                                intent.putExtra("vid", vid);
                                intent.putExtra("title", v_name);
                                intent.putExtra("playpath", intent_value);
                                intent.putExtra("vposition", v_pos);

                                startActivity(intent);
                            } else {
                                MobclickAgent.onEvent(getActivity(), "BTN_PAY_ACTIVITY");
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), MyEduPayActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case "0":                    //详情页
                            // The value passes if either Patterns.WEB_URL matches it or
                            // URLUtil.isValidUrl accepts it; otherwise a toast is shown and
                            // nothing opens.
                            if (Patterns.WEB_URL.matcher(intent_value).matches() || URLUtil.isValidUrl(intent_value)) {
                                Intent intent1 = new Intent();
                                intent1.setClass(getActivity(), VideoDetailActivity.class);
                                intent1.putExtra("vid", vid);
                                intent1.putExtra("title", v_name);
                                intent1.putExtra("playpath", intent_value);
                                intent1.putExtra("vposition", v_pos);
                                startActivity(intent1);
                            } else {
                                Toast.makeText(getActivity(), "没有找到此课程", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "5":                        //H5
                            Intent intent2 = new Intent();
                            intent2.setClass(getActivity(), WebActivity.class);
                            intent2.putExtra("vid", vid);
                            intent2.putExtra("url", intent_value);
                            startActivity(intent2);

                            break;
                        case "6":                        //支付页
                            MobclickAgent.onEvent(getActivity(), "BTN_PAY_ACTIVITY");
                            Intent intentPro = new Intent();
                            intentPro.setClass(getActivity(), MyEduPayActivity.class);
                            startActivity(intentPro);

                            break;
                        case "3":                      //竖版专题
                            Intent intentTopic = new Intent();
                            intentTopic.putExtra("topicmvid", intent_value);
                            intentTopic.putExtra("title", v_name);
                            intentTopic.setClass(getActivity(), TopicVerticalActivity.class);
                            startActivity(intentTopic);
                            break;
                        case "4":                      //横版专题
                            Intent intentHTopic = new Intent();
                            intentHTopic.putExtra("topicmvid", intent_value);
                            intentHTopic.putExtra("title", v_name);
                            intentHTopic.setClass(getActivity(), TopicHorizontalActivity.class);
                            startActivity(intentHTopic);
                            break;
                        case "7":                      //课程列表
                            try {
                                Intent intentCourse = new Intent();
                                // Example: "12#3#math" sets courseid 12, grade 3, course math and
                                // the title. Any other number of parts skips all four extras, but
                                // CourseUnitActivity still starts.
                                String[] s = intent_value.split("#");
                                if (s != null && s.length == 3) {
                                    intentCourse.putExtra("courseid", s[0]);
                                    intentCourse.putExtra("grade", s[1]);
                                    intentCourse.putExtra("course", s[2]);
                                    intentCourse.putExtra("title", v_name);
                                }
                                intentCourse.setClass(getActivity(), CourseUnitActivity.class);
                                startActivity(intentCourse);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case "8":                      //课程单元
                            // Opens VideoDetailActivity with course fields where case "0" passes
                            // vid and playpath. Example: "12#3#math#u1" supplies courseid, grade,
                            // course and unitname; other part counts send only title and
                            // vposition.
                            try {
                                Intent intentUnit = new Intent();
                                intentUnit.setClass(getActivity(), VideoDetailActivity.class);
                                String[] unit = intent_value.split("#");

                                intentUnit.putExtra("title", v_name);

                                if (unit != null && unit.length == 4) {
                                    intentUnit.putExtra("courseid", unit[0]);
                                    intentUnit.putExtra("grade", unit[1]);
                                    intentUnit.putExtra("course", unit[2]);
                                    intentUnit.putExtra("unitname", unit[3]);
                                }
                                intentUnit.putExtra("vposition", v_pos);
                                startActivity(intentUnit);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case "9":                 //课程分集
                            // Same four-part layout as case "8", but it opens
                            // ChoiceDramasActivity; the try block prints any exception thrown
                            // while starting it.
                            try {
                                Intent intentPlay = new Intent();
                                intentPlay.setClass(getActivity(), ChoiceDramasActivity.class);
                                String[] unit = intent_value.split("#");
                                intentPlay.putExtra("title", v_name);
                                if (unit != null && unit.length == 4) {
                                    intentPlay.putExtra("courseid", unit[0]);
                                    intentPlay.putExtra("grade", unit[1]);
                                    intentPlay.putExtra("course", unit[2]);
                                    intentPlay.putExtra("unitname", unit[3]);
                                }
                                intentPlay.putExtra("vposition", v_pos);
                                startActivity(intentPlay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "10":
                            // Shows a CourseEditionDialog over the activity, passing the literal
                            // "3" and the raw intent_value instead of starting an activity.
                            new CourseEditionDialog(getActivity(), "3", intent_value).show();
                            break;
                        default:
                            // Any unlisted intent type, such as "2", only shows a toast.
                            Toast.makeText(getActivity(), "您的版本过低，请下载最新版本", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent event) {
        if (event.getEventType() == 300) {
            mHandler.sendEmptyMessageDelayed(MSG_NO_DATA, NO_DATA_DELAY);
            if (albumList != null) {
                albumList.smoothScrollToPosition(0);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(PlayedEvent event) {
        if (playState == 1) {
            playedDuration = event.getCurrentDur();
        }
    }
}
