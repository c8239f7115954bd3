package com.priterel.edu.three;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_MENU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.priterel.edu.three.activity.ChoiceDramasActivity;
import com.priterel.edu.three.activity.CourseUnitActivity;
import com.priterel.edu.three.activity.EduCenterActivity;
import com.priterel.edu.three.activity.EduLoginActivity;
import com.priterel.edu.three.activity.ExitActivity;
import com.priterel.edu.three.activity.MenuActivity;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.SearchActivity;
import com.priterel.edu.three.activity.TabMainActivity;
import com.priterel.edu.three.activity.TopicHorizontalActivity;
import com.priterel.edu.three.activity.TopicVerticalActivity;
import com.priterel.edu.three.activity.VideoDetailActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;
import com.priterel.edu.three.activity.WebActivity;
import com.priterel.edu.three.fragment.GradeThreeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.course.CourseEditionDialog;
import app.course.ShakeAnimator;
import app.grade.listener.GradeListCallback;
import app.util.HttpResult;
import standin.backend.Backend;

public class HomeTest extends AppTest {
    @After
    public void backendUp() {
        Backend.start();
    }

    /** Opens home and waits for its rows (the HTTPS reply takes real time). */
    private void home() {
        open(TabMainActivity.class);
        loaded();
    }

    private void loaded() {
        await(() -> driver.texts().contains("精选课程"));
    }

    /** TabMain drops a key pressed within 200 ms (wall clock) of the last: this leaves that much real time. */
    private void key(int code) {
        driver.key(code).settle(1600);
    }

    private int shown(String id) {
        return driver.find(id).getVisibility();
    }

    /** The screen a click on a tile opened, by its extras; then back home. */
    private String opens(String tile, Class<? extends Activity> screen) {
        driver.click(tile);
        assertEquals(screen, driver.top().getClass());
        String extras = extras();
        driver.top().finish();
        driver.settle(500);
        assertEquals(TabMainActivity.class, driver.top().getClass());
        return extras;
    }

    @Test
    public void homeShowsRowsAndLeftTilesThenReusesItsCache() {
        home();
        assertTrue(driver.texts().containsAll(Arrays.asList("精选课程", "辨认地图", "学习专区")));
        // Glide sets a drawable only once it has the picture (it may come from its disk cache)
        for (String image : new String[] {"img_left1", "img_left2", "img_left3", "iv_fl_left1_top", "iv_item_image1"}) {
            ImageView view = (ImageView) driver.find(image);
            for (int i = 0; i < 40 && view.getDrawable() == null; i++) {
                driver.settle(500);
            }
            assertNotNull(image, view.getDrawable());
        }
        for (int i = 1; i <= 3; i++) {
            assertEquals(View.VISIBLE, shown("fl_left" + i));
        }
        assertEquals(1, sent("/index/gradethree"));
        ((RecyclerView) driver.find("album_list")).scrollToPosition(2);
        driver.settle(500);
        assertTrue(driver.texts().contains("每日一练"));

        Backend.clearRequests();
        home();
        assertTrue(driver.texts().contains("学习专区"));
        assertEquals(0, sent("/index/gradethree"));
    }

    @Test
    public void backendDownShowsTheErrorLayoutAndRetryLoads() {
        Backend.stop();
        open(TabMainActivity.class);
        driver.settle(7000);
        assertEquals(View.VISIBLE, shown("rl_error_item"));
        assertEquals(View.GONE, shown("fl_left1"));
        // a left tile without data does nothing
        driver.click("fl_left1");
        assertEquals(TabMainActivity.class, driver.top().getClass());

        Backend.start();
        driver.click("tv_retry");
        loaded();
        assertEquals(View.GONE, shown("rl_error_item"));
        assertEquals(View.VISIBLE, shown("fl_left1"));
        assertTrue(driver.texts().contains("学习专区"));
    }

    @Test
    public void aReplyWithoutBlocksTakesTheRowsAway() {
        home();
        driver.settle(5000); // the rows' pictures are in
        GradeThreeFragment page = (GradeThreeFragment) ((TabMainActivity) driver.top()).fragmentList.get(0);
        new GradeListCallback(page).onResponse(new HttpResult(200, JsonParser.parseString("{data:{datalist:[]},expire:600000}"), ""));
        driver.settle(500);
        assertFalse(driver.texts().contains("学习专区"));
    }

    @Test
    public void tilesOpenWhatTheirIntentTypeNames() {
        home();
        assertEquals("playpath=http://api.edu.example/video/v101.mp4,title=认识方向,vid=v101,vposition=gradethree_0_0",
                opens("fl_left1", VideoPlayActivity.class));
        assertEquals("course=2,courseid=c3m1,grade=3,title=位置与方向,unitname=位置与方向,vposition=gradethree_0_1",
                opens("fl_left2", VideoDetailActivity.class));
        assertEquals("title=数学趣味课堂,topicmvid=th1", opens("fl_left3", TopicHorizontalActivity.class));
        assertEquals("playpath=http://api.edu.example/video/v102.mp4,title=辨认地图,vid=v102,vposition=gradethree_1_0",
                opens("three_focus_frame1", VideoDetailActivity.class));
        assertEquals("title=语文英语精选,topicmvid=tv1", opens("three_focus_frame2", TopicVerticalActivity.class));
        assertEquals("course=2,courseid=c3m1,grade=3,title=三年级数学 人教版",
                opens("three_focus_frame3", CourseUnitActivity.class));
        assertEquals("course=2,courseid=c3m1,grade=3,title=复式统计表,unitname=复式统计表,vposition=gradethree_2_0",
                opens("focus_frame1", ChoiceDramasActivity.class));
        assertEquals("url=http://www.company.example/page/intro.html,vid=intro", opens("focus_frame3", WebActivity.class));
        assertEquals("", opens("focus_frame4", MyEduPayActivity.class));
        // needs login, and nobody is signed in
        assertEquals("", opens("focus_frame5", EduLoginActivity.class));

        driver.click("focus_frame2");
        assertTrue(driver.dialog() instanceof CourseEditionDialog);
        driver.key(KEYCODE_BACK);
        driver.click("focus_frame6");
        assertEquals("您的版本过低，请下载最新版本", ShadowToast.getTextOfLatestToast());

        // the play gate as it stands before the pay check answers
        MyApplication.getInstance().count = "0";
        assertEquals("", opens("fl_left1", MyEduPayActivity.class));
    }

    @Test
    public void headerOpensMenuSearchLoginCentreAndExit() {
        home();
        assertEquals("", opens("tab_layout_one", MenuActivity.class));
        driver.key(KEYCODE_MENU);
        assertEquals(MenuActivity.class, driver.top().getClass());
        driver.top().finish();
        driver.settle(500);
        assertEquals("", opens("tab_layout_two", SearchActivity.class));

        assertTrue(((ImageView) driver.find("avatar_view")).getDrawable() instanceof BitmapDrawable);
        driver.click("tab_layout_three");
        assertEquals(EduLoginActivity.class, driver.top().getClass());
        driver.run("scan:1001").settle(3000);
        assertEquals(TabMainActivity.class, driver.top().getClass());
        // the built-in avatar is a BitmapDrawable, a picture Glide loaded is not
        assertFalse(((ImageView) driver.find("avatar_view")).getDrawable() instanceof BitmapDrawable);
        assertEquals("deadline=0,usericon=http://api.edu.example/img/avatar1001.png,username=小明",
                opens("tab_layout_three", EduCenterActivity.class));

        driver.key(KEYCODE_BACK);
        assertEquals(ExitActivity.class, driver.top().getClass());
    }

    @Test
    public void dpadMovesThroughTilesAndShakesAtAnEdge() {
        home();
        assertEquals("item_icon", focused());
        key(KEYCODE_DPAD_DOWN);
        assertEquals("fl_left1", focused());
        key(KEYCODE_DPAD_RIGHT);
        assertEquals("three_focus_frame1", focused());
        key(KEYCODE_DPAD_RIGHT);
        assertEquals("three_focus_frame2", focused());
        key(KEYCODE_DPAD_UP);
        assertEquals("item_icon", focused());

        key(KEYCODE_DPAD_DOWN);
        key(KEYCODE_DPAD_UP);
        assertEquals("item_icon", focused());
        key(KEYCODE_DPAD_DOWN);
        key(KEYCODE_DPAD_DOWN);
        key(KEYCODE_DPAD_DOWN);
        assertEquals("fl_left3", focused());
        ShakeAnimator.animTargetY = null;
        key(KEYCODE_DPAD_DOWN);
        assertSame(driver.find("fl_left3"), ShakeAnimator.animTargetY);
    }
}
