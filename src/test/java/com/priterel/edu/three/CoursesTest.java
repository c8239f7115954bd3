/*
 * Tests the course browsing screens: the edition picker dialog, the unit list, the video detail
 * screen opened by video id or by unit, and the episode chooser. It also tests how these screens
 * use the file cache. Each test opens a screen with the extras its caller would pass, compares the
 * joined visible texts, and follows keys or clicks to the next screen, checking its class and
 * extras. The membership gate is steered by setting MyApplication's count directly: "0" leads to
 * the pay screen and "3" lets a video play. Request counts show when a screen used its cache.
 */
package com.priterel.edu.three;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.priterel.edu.three.activity.ChoiceDramasActivity;
import com.priterel.edu.three.activity.CourseUnitActivity;
import com.priterel.edu.three.activity.ExitActivity;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.VideoDetailActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.course.CourseEditionDialog;
import app.course.MessageDialog;
import app.util.FileCache;
import app.util.SharedPrefs;
import standin.backend.Backend;

public class CoursesTest extends AppTest {
    /**
     * The unit used across the detail and episode tests; openEpisodes is also given other names
     * for the error case.
     */
    private static final String UNIT = "位置与方向";

    /**
     * Joining with | keeps the texts in order, so assertions check both the content and its
     * on-screen order.
     */
    private String texts() {
        return String.join("|", driver.texts());
    }

    /**
     * Asserts the exact class, not a subclass, before returning the top screen.
     */
    private Activity top(Class<? extends Activity> screen) {
        assertEquals(screen, driver.top().getClass());
        return driver.top();
    }

    private List<?> list(String key) {
        // Lists passed to the next screen travel inside a Bundle extra named "bundle" and are read
        // back as Serializable by key.
        return (List<?>) driver.top().getIntent().getBundleExtra("bundle").getSerializable(key);
    }

    /**
     * Opens the unit list of course c3m1 for the given grade and returns what it shows.
     */
    private String openUnits(String grade) {
        open(CourseUnitActivity.class, "courseid", "c3m1", "grade", grade, "course", "2", "title", "人教版");
        return texts();
    }

    private String openUnitDetail() {
        open(VideoDetailActivity.class, "grade", "3", "courseid", "c3m1", "course", "2", "unitname", UNIT, "mtitle", "三年级 数学 人教版");
        return texts();
    }

    private String openEpisodes(String unit) {
        open(ChoiceDramasActivity.class, "courseid", "c3m1", "grade", "3", "course", "2", "unitname", unit, "title", unit);
        return texts();
    }

    @Test
    public void editionPickerListsTheEditionsAndOpensTheUnits() {
        open(ExitActivity.class);
        // Course "3" of grade 3 has no editions, so no dialog remains and a toast is shown
        // instead.
        new CourseEditionDialog(driver.top(), "3", "3").show();
        driver.settle(1000);
        assertNull(driver.dialog());
        assertEquals("暂无此课程的教材", ShadowToast.getTextOfLatestToast());

        // Course "2" lists two editions; the one chosen opens the unit list for courseid c3m1, and
        // the dialog is gone.
        new CourseEditionDialog(driver.top(), "3", "2").show();
        driver.settle(1000);
        assertEquals("人教版|北师大版", texts());
        // RIGHT first: under Robolectric a row bound before it is attached can't take focus itself
        driver.key(KEYCODE_DPAD_RIGHT).key(KEYCODE_DPAD_CENTER);
        assertNull(driver.dialog());
        assertEquals("c3m1", top(CourseUnitActivity.class).getIntent().getStringExtra("courseid"));
        assertTrue(texts().startsWith("三年级 数学 人教版（基础版）"));
    }

    @Test
    public void courseUnitsShowBothGridsAndOpenAUnitsDetail() {
        // Each edition header is followed by its own units, so the two grids appear in sequence.
        assertEquals("三年级 数学 人教版（基础版）|位置与方向|除数是一位数的除法|三年级 数学 人教版（提高版）|复式统计表", openUnits("3"));
        driver.key(KEYCODE_DPAD_RIGHT).key(KEYCODE_DPAD_CENTER);
        assertEquals(UNIT, top(VideoDetailActivity.class).getIntent().getStringExtra("unitname"));
        assertTrue(texts().startsWith("三年级 数学 人教版 位置与方向（基础版）"));

        // Grade 4 has no such course: a toast is shown and the top screen is still the detail
        // screen opened above.
        openUnits("4");
        assertEquals("没有找到此课程", ShadowToast.getTextOfLatestToast());
        top(VideoDetailActivity.class);
    }

    @Test
    public void videoDetailByIdShowsTheVideoAndItsButtonsWork() {
        open(VideoDetailActivity.class, "vid", "v102", "title", "辨认地图", "vposition", "g3");
        assertEquals("辨认地图|简介|认识东、南、西、北，会看简单的路线图。|第 2 课|选 集|购 买|相关推荐|除数是一位数的除法|复式统计表|混合运算|古诗三首", texts());
        ImageView cover = (ImageView) driver.find("iv_cover");
        for (int i = 0; i < 200 && cover.getDrawable() == null; i++) {
            driver.settle(100); // the first image load of a run takes Glide some real time
        }
        assertNotNull(cover.getDrawable());

        // tv_info shows the full description in a MessageDialog.
        driver.click("tv_info");
        assertTrue(driver.dialog() instanceof MessageDialog);
        assertEquals("辨认地图|认识东、南、西、北，会看简单的路线图。", texts());
        // Back closes each dialog or screen that was opened before the next button is clicked.
        driver.key(KEYCODE_BACK).click("btn_pay");
        top(MyEduPayActivity.class);
        driver.key(KEYCODE_BACK).click("btn_drams");
        top(ChoiceDramasActivity.class);
        assertEquals("辨认地图|认识方向|辨认地图", texts());
        driver.key(KEYCODE_BACK);

        // With count "0", play leads to the pay screen; with "3" it opens the player.
        MyApplication.getInstance().count = "0";
        driver.click("btn_play");
        top(MyEduPayActivity.class);
        driver.key(KEYCODE_BACK);
        MyApplication.getInstance().count = "3";
        driver.click("btn_play");
        assertEquals("v102", top(VideoPlayActivity.class).getIntent().getStringExtra("vid"));
        // The player receives the unit's two episodes as dramslist.
        assertEquals(2, list("dramslist").size());
        driver.key(KEYCODE_BACK).key(KEYCODE_BACK);

        // Opened again with the same vid, the detail comes from its cache, so no /detail request
        // is sent.
        Backend.clearRequests();
        open(VideoDetailActivity.class, "vid", "v102", "title", "辨认地图");
        assertEquals(0, sent("/detail"));
        assertTrue(texts().startsWith("辨认地图|简介|认识东、南、西、北，会看简单的路线图。|第 2 课"));
    }

    @Test
    public void videoDetailByUnitReloadsWithARelatedUnit() {
        assertTrue(openUnitDetail().startsWith("三年级 数学 人教版 位置与方向（基础版）|简介|认识东、南、西、北，会看简单的路线图。|第 1 课"));
        // Clicking rl_frame loads a related unit's detail in place, which is the second /detail
        // request.
        driver.click("rl_frame");
        assertTrue(texts().startsWith("三年级 数学 人教版 除数是一位数的除法（基础版）|简介|口算和笔算除法，会验算。|播 放"));
        assertEquals(2, sent("/detail"));
    }

    @Test
    public void episodeChooserLoadsTheUnitsEpisodesAndPlaysOne() {
        assertEquals("3 年级- 数学- 人教版- 位置与方向|认识方向|辨认地图", openEpisodes(UNIT));
        // With count "0", RIGHT then CENTER on an episode goes to the pay screen.
        MyApplication.getInstance().count = "0";
        driver.key(KEYCODE_DPAD_RIGHT).key(KEYCODE_DPAD_CENTER);
        top(MyEduPayActivity.class);
        driver.key(KEYCODE_BACK);
        MyApplication.getInstance().count = "3";
        // DOWN then CENTER plays the second episode, index 1, which is v102, and both episodes are
        // passed along.
        driver.key(KEYCODE_DPAD_DOWN).key(KEYCODE_DPAD_CENTER);
        Activity player = top(VideoPlayActivity.class);
        assertEquals(1, player.getIntent().getIntExtra("playindex", -1));
        assertEquals("v102", player.getIntent().getStringExtra("vid"));
        assertEquals(2, list("recdramslist").size());
    }

    @Test
    public void episodeChooserErrorToastsTheMessage() {
        // An unknown unit name gets the backend's error message as a toast.
        openEpisodes("无此单元");
        assertEquals("没有找到此单元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensOpenedWithoutACourseShowWhatTheyHave() {
        // Without a course extra the unit list finds no course.
        open(CourseUnitActivity.class, "courseid", "c3m1", "grade", "3", "title", "人教版");
        assertEquals("没有找到此课程", ShadowToast.getTextOfLatestToast());
        // the unit's detail and episodes, cached as if asked without a course
        openUnitDetail();
        openEpisodes(UNIT);
        // Each cache key is a base key plus unit name, courseid and course, so "c3m1" followed by
        // "2" becomes c3m12; copying the entries to c3m1null lets screens opened without a course
        // find them.
        int expire = (int) SharedPrefs.getValue("unitdetailexpire", 0);
        Context app = RuntimeEnvironment.getApplication();
        for (String key : new String[] {"http://api.example/detail3", "http://api.learning.example/course/courselist3"}) {
            FileCache.saveCache(app, FileCache.readCache(app, key + UNIT + "c3m12", expire), key + UNIT + "c3m1null");
        }
        open(VideoDetailActivity.class, "grade", "3", "courseid", "c3m1", "unitname", UNIT);
        // Without a course the subject part of the header is empty, and the episode header shows
        // null.
        assertTrue(texts().startsWith("三年级  位置与方向（基础版）|简介"));
        open(ChoiceDramasActivity.class, "courseid", "c3m1", "grade", "3", "unitname", UNIT);
        assertEquals("3 年级- null- 人教版- 位置与方向|认识方向|辨认地图", texts());
    }

    @Test
    public void screensOpenedAgainWithinTheExpiryUseTheirCache() {
        // Each screen is opened once to fill its cache; the second round must show the same texts
        // without any of the three requests.
        String units = openUnits("3"), detail = openUnitDetail(), episodes = openEpisodes(UNIT);
        Backend.clearRequests();
        assertEquals(units, openUnits("3"));
        assertEquals(detail, openUnitDetail());
        assertEquals(episodes, openEpisodes(UNIT));
        assertEquals(0, sent("/course/courseunit") + sent("/detail") + sent("/course/courselist"));
    }
}
