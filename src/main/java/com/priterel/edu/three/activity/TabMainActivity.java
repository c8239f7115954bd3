/*
 * Hosts four grade pages, grades three to six, in a view pager under a header of three clickable
 * frames, and routes remote-control keys. onCreate builds the views, pages and focus listeners,
 * registers on the EventBus and asks for storage permission. onResume reloads the user record from
 * preferences and shows the avatar. Focus on the grade icon or on one of three main views turns
 * the pager to the matching page and shows the tab strip, and losing that focus hides the strip.
 * Back goes through exit(), keys arriving closer together than 200 ms are dropped, and the
 * remaining keys reach the current KeyDownHandler.
 */
package com.priterel.edu.three.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import account.config.FunLoginHelper;
import app.grade.listener.KeyDownHandler;
import app.detail.callback.TabFunLoginListener;
import app.detail.callback.TabLoginClickListener;
import app.detail.callback.TabMainEmptyCallback;
import app.detail.callback.TabMoreClickListener;
import app.detail.callback.TabPageChangeListener;
import app.detail.callback.TabSearchClickListener;
import app.util.BitmapUtil;
import app.util.NetworkUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.edu.three.R;
import com.priterel.edu.three.fragment.GradeFiveFragment;
import com.priterel.edu.three.fragment.GradeFourFragment;
import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.model.MsgEvent;
import com.priterel.edu.three.view.CustomViewPager;
import com.priterel.edu.three.view.TabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Main screen with the grade three to six pages; keys are forwarded to the page shown, and eventType is
 * set by bus events and reset by updateTabIcon.
 */
public class TabMainActivity extends FragmentActivity implements View.OnFocusChangeListener, EasyPermissions.PermissionCallbacks {
    public String TAG = "TabMainActivity";
    public ImageView avatarView;
    public String avatarUrl;
    public String deadline;
    /**
     * Screen height taken from NetworkUtil.ScreenInfo in onCreate; it selects the tab strip's
     * starting scroll position.
     */
    public int mHeight;
    public String userid;
    public String username;
    /**
     * Holds -1 until it is set through setCurrentIndex.
     */
    public int currentIndex = -1;
    /**
     * A value of 2100 lets DPAD_UP move focus to the grade icon, and a value of 9999 ends the
     * process as soon as it arrives.
     */
    public int eventType;
    /**
     * Starts at 0; onCreate fills it from the launching intent's extra or from its URI.
     */
    public int fromDeepLink = 0;
    public GradeThreeFragment gradeThreeFragment;
    /**
     * When true, the next back press only clears this flag and does nothing else.
     */
    public boolean exitPending = false;
    /**
     * Page that receives forwarded keys; it starts as the grade-three page and can be replaced
     * through setKeyHandler.
     */
    public KeyDownHandler keyHandler;
    /**
     * Time of the last accepted key, used to drop presses that come within 200 ms of it.
     */
    public long lastKeyTime = 0;
    public FunLoginHelper.FunLoginCallback loginCallback = new TabFunLoginListener(this);
    public FunLoginHelper.FunLoginListener logoutCallback = new TabMainEmptyCallback(this);
    /**
     * A value of 1 makes back open ExitActivity; any other value makes back return to the first
     * page instead.
     */
    public int tabState = 1;
    public TabStrip tabStrip;

    /**
     * Serves pages from the given list in list order, so indices 0 to 3 map to grades three to six
     * in the order onCreate adds them; the list reference is stored as passed.
     */
    public class FragmentsAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragmentList;

        public FragmentsAdapter(FragmentManager fragmentManager, List<Fragment> list) {
            super(fragmentManager);
            this.fragmentList = list;
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragmentList.get(i);
        }
    }

    /**
     * Resets eventType to 0 and sets the grade-three icon to normal, then switches it to selected
     * only for grade 3. Focusing main_view3, for example, passes 5, and the icon ends up normal.
     */
    public void updateTabIcon(int selectedGrade) {
        this.eventType = 0;
        this.tabIcon.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.tab_grade3_normal));
        if (selectedGrade == 3) {
            this.tabIcon.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.tab_grade3_selected));
        }
    }

    /**
     * Defaults to "0" and takes NetworkUtil.getGradeValue() in onCreate whenever that value is
     * non-null.
     */
    public String gradeValue = "0";
    public FrameLayout tabFrameOne;
    public FrameLayout tabFrameThree;
    public FrameLayout tabFrameTwo;
    public CustomViewPager viewPager;
    public ArrayList fragmentList;

    public ImageView tabIcon;
    public String grade = "0";

    public int getFromDeepLink() {
        return this.fromDeepLink;
    }

    /**
     * These static accessors let code outside this class read or write the activity's fields by
     * passing the activity in.
     */
    public static String getTag(TabMainActivity a) {
        return a.TAG;
    }

    public static String getUserid(TabMainActivity a) {
        return a.userid;
    }

    public static String getUsername(TabMainActivity a) {
        return a.username;
    }

    public static String getAvatarUrl(TabMainActivity a) {
        return a.avatarUrl;
    }

    public static String getDeadline(TabMainActivity a) {
        return a.deadline;
    }

    public static int getCurrentIndex(TabMainActivity a) {
        return a.currentIndex;
    }

    public static void setCurrentIndex(TabMainActivity a, int index) {
        a.currentIndex = index;
    }

    public static void setTabState(TabMainActivity a, int state) {
        a.tabState = state;
    }

    public static int getScreenHeight(TabMainActivity a) {
        return a.mHeight;
    }

    public static TabStrip getTabStrip(TabMainActivity a) {
        return a.tabStrip;
    }

    public static GradeThreeFragment getGradeThreeFragment(TabMainActivity a) {
        return a.gradeThreeFragment;
    }

    public static void setKeyHandler(TabMainActivity a, KeyDownHandler handler) {
        a.keyHandler = handler;
    }

    /**
     * Asks for external-storage write access only when it has not already been granted. The result
     * returns with request code 123 through onRequestPermissionsResult, and EasyPermissions shows
     * the rationale text if the system calls for one.
     */
    public final void requestStoragePermission() {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Log.i(this.TAG, "Already have permission");
            return;
        }
        Log.i(this.TAG, "Do not have permissions");
        EasyPermissions.requestPermissions(this, "为了保证应用正常运行，需要申请 存储权限", 123, permissions);
    }

    /**
     * Outside tab state 1, back jumps to page 0 and focuses the grade icon without leaving. In
     * state 1 it opens ExitActivity and leaves this activity running beneath it.
     */
    public void exit() {
        if (this.tabState != 1) {
            this.viewPager.setCurrentItem(0);
            this.tabIcon.requestFocus();
            return;
        }
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tab_main);
        BaseActivity.getInstance().addActivity(this);
        requestStoragePermission();
        if (NetworkUtil.getGradeValue() != null) {
            this.gradeValue = NetworkUtil.getGradeValue();
        }
        // Registered here and unregistered in onDestroy; onEventBusEvent receives a MsgEvent only
        // while this registration is in place.
        EventBus.getDefault().register(this);
        this.mHeight = new NetworkUtil.ScreenInfo(this).screenHeight;
        // The splash's "fromdeeplink" extra is read first, and a numeric "from" query on the
        // launching URI overrides it.
        this.fromDeepLink = getIntent().getIntExtra("fromdeeplink", 0);
        // A deep link may carry its source in the "from" query parameter
        try {
            Uri data = getIntent().getData();
            if (data != null) {
                // A missing or non-numeric parameter makes parseInt throw before the assignment,
                // so the value from the extra stays.
                this.fromDeepLink = Integer.parseInt(data.getQueryParameter("from"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.avatarView = (ImageView) findViewById(R.id.avatar_view);
        this.tabFrameThree = (FrameLayout) findViewById(R.id.tab_layout_three);
        this.tabFrameThree.setOnFocusChangeListener(this);
        this.tabFrameOne = (FrameLayout) findViewById(R.id.tab_layout_one);
        this.tabFrameTwo = (FrameLayout) findViewById(R.id.tab_layout_two);
        this.tabFrameOne.setOnFocusChangeListener(this);
        this.tabFrameTwo.setOnFocusChangeListener(this);
        this.tabIcon = (ImageView) findViewById(R.id.item_icon);
        this.tabIcon.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.tab_grade3_normal));
        this.tabFrameOne.setOnClickListener(new TabMoreClickListener(this));
        this.tabFrameTwo.setOnClickListener(new TabSearchClickListener(this));
        this.tabFrameThree.setOnClickListener(new TabLoginClickListener(this));
        // The grade icon and main views 2 to 4 share this listener, which maps each of them to a
        // pager page.
        this.tabIcon.setOnFocusChangeListener(this);
        findViewById(R.id.main_view2).setOnFocusChangeListener(this);
        findViewById(R.id.main_view3).setOnFocusChangeListener(this);
        findViewById(R.id.main_view4).setOnFocusChangeListener(this);
        this.tabIcon.setNextFocusRightId(R.id.tab_layout_three);
        this.viewPager = (CustomViewPager) findViewById(R.id.viewpage);
        this.tabStrip = (TabStrip) findViewById(R.id.item_tab);
        this.fragmentList = new ArrayList();
        this.gradeThreeFragment = new GradeThreeFragment();
        // The grade-three page serves as both the first page and the initial key handler.
        this.keyHandler = this.gradeThreeFragment;
        // The order of adding fixes the page indices: 0 is grade three and 3 is grade six.
        this.fragmentList.add(this.gradeThreeFragment);
        this.fragmentList.add(new GradeFourFragment());
        this.fragmentList.add(new GradeFiveFragment());
        this.fragmentList.add(new GradeSixFragment());
        this.viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), this.fragmentList));
        this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        // The strip offset depends on screen height: a height of 1080 gives 196, while a height of
        // exactly 720 gives 130 because the test is strictly greater than 720.
        if (this.mHeight > 720) {
            this.tabStrip.smoothScrollToPosition(196);
        } else {
            this.tabStrip.smoothScrollToPosition(130);
        }
        // The icon starts selected because page 0, the grade-three page, is shown first.
        this.tabIcon.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.tab_grade3_selected));
        // Records the analytics event "TAB_03" each time the activity is created.
        MobclickAgent.onEvent(this, "TAB_03");
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so a destroyed activity no longer receives bus
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msgEvent) {
        // Every event overwrites eventType. Type 9999 reports the process end to the analytics
        // agent, finishes the activity and exits with status 0, so nothing after it runs.
        this.eventType = msgEvent.getEventType();
        if (this.eventType == 9999) {
            MobclickAgent.onKillProcess(this);
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Views map to pages as follows: item_icon to 0, main_view2 to 1, main_view3 to 2 and
        // main_view4 to 3, each passing the page index + 3 as its grade. Losing focus on any of
        // these hides the tab strip.
        switch (view.getId()) {
            case R.id.item_icon:
                if (hasFocus) {
                    this.tabStrip.setVisibility(View.VISIBLE);
                    this.viewPager.setCurrentItem(0);
                    updateTabIcon(3);
                    return;
                }
                this.tabStrip.setVisibility(View.GONE);
                return;
            case R.id.main_view2:
                if (hasFocus) {
                    this.tabStrip.setVisibility(View.VISIBLE);
                    this.viewPager.setCurrentItem(1);
                    updateTabIcon(4);
                    return;
                }
                this.tabStrip.setVisibility(View.GONE);
                return;
            case R.id.main_view3:
                if (hasFocus) {
                    this.tabStrip.setVisibility(View.VISIBLE);
                    this.viewPager.setCurrentItem(2);
                    updateTabIcon(5);
                    return;
                }
                this.tabStrip.setVisibility(View.GONE);
                return;
            case R.id.main_view4:
                if (hasFocus) {
                    this.tabStrip.setVisibility(View.VISIBLE);
                    this.viewPager.setCurrentItem(3);
                    updateTabIcon(6);
                    return;
                }
                this.tabStrip.setVisibility(View.GONE);
                return;
            // Header frames show header_focus_bg while they have focus; resource 0 clears the
            // background when focus leaves.
            case R.id.tab_layout_one:
                if (hasFocus) {
                    this.tabFrameOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_focus_bg));
                    return;
                } else {
                    this.tabFrameOne.setBackgroundResource(0);
                    return;
                }
            case R.id.tab_layout_three:
                if (hasFocus) {
                    this.tabFrameThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_focus_bg));
                    return;
                } else {
                    this.tabFrameThree.setBackgroundResource(0);
                    return;
                }
            case R.id.tab_layout_two:
                if (hasFocus) {
                    this.tabFrameTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_focus_bg));
                    return;
                } else {
                    this.tabFrameTwo.setBackgroundResource(0);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is checked before the 200 ms filter, so a quick back press is never dropped;
        // repeats from a held back key skip this branch and go through the filter.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            if (this.exitPending) {
                this.exitPending = false;
            } else {
                exit();
            }
            return true;
        }
        // Drop key presses that arrive within 200 ms of the previous one
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastKeyTime < 200L) {
            return true;
        }
        // Only accepted keys update lastKeyTime. Presses at 0, 150 and 210 ms keep the first and
        // third: 150 − 0 < 200 is dropped, and 210 − 0 ≥ 200 passes.
        this.lastKeyTime = currentTimeMillis;
        // Menu is consumed here and never reaches the fragment.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // DPAD_UP moves focus to the grade icon only while eventType is 2100, and the key
            // still continues on to the page handler.
            if (this.eventType == 2100) {
                this.tabIcon.requestFocus();
            }
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            startActivity(new Intent(this, MenuActivity.class));
            return true;
        }
        // When set, the current page handler sees each key that gets this far before super handles
        // it.
        KeyDownHandler keyDownHandler = this.keyHandler;
        return (keyDownHandler == null || keyDownHandler.onKeyDown(keyCode, keyEvent)) ? super.onKeyDown(keyCode, keyEvent) : super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions makes it call onPermissionsGranted or onPermissionsDenied
        // on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the user record on every resume, so changes stored elsewhere show up on return;
        // any missing key reads as "0".
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        this.userid = sharedPreferences.getString("id", "0");
        this.avatarUrl = sharedPreferences.getString("url", "0");
        this.deadline = sharedPreferences.getString("deadline", "0");
        this.username = sharedPreferences.getString("username", "0");
        // The user id is passed to the application object on every resume, including when it is
        // "0".
        MyApplication.getInstance().setUserid(this.userid);
        // An id of "0" shows the bundled default avatar and skips the network load.
        if (this.userid.equals("0")) {
            this.avatarView.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.default_avatar));
            return;
        }
        // Glide bypasses its memory cache, so each resume decodes the avatar again, while the disk
        // cache keeps the downloaded source; high priority places this load ahead of others.
        DrawableTypeRequest<String> request = Glide.with(this).load(this.avatarUrl);
        request.skipMemoryCache(true);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.priority(Priority.HIGH);
        request.into(this.avatarView);
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        // Only a permanent denial opens the dialog that sends the user to the app's system
        // settings; an ordinary denial leaves the next onCreate to ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
    }
}
