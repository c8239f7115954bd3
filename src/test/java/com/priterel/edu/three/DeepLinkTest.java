/*
 * Tests the app's deep links by launching ACTION_VIEW intents and checking which screen opens,
 * what it shows, which request reached the backend and where Back goes. The home parameter decides
 * what Back does. With home=1, leaving the screen opens TabMainActivity marked fromdeeplink=1;
 * with home=2, it returns to the screen below. from=1 on main and splash makes home ask the
 * network again, and the player link leads to the pay screen for a user with no plays left.
 */
package com.priterel.edu.three;

import static android.view.KeyEvent.KEYCODE_BACK;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.TabMainActivity;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.util.SharedPrefs;
import standin.backend.Backend;
import standin.start.Driver;

/** Deep links: each address opens its screen with what its parameters name; Back follows "home". */
public class DeepLinkTest extends AppTest {
    /**
     * Already carries a query, so tests append &home=… to it.
     */
    private static final String PLAY = "play?videourl=http://api.edu.example/video/v101.mp4&videoid=v101&title=认识方向";

    private Driver view(String address) {
        // Each address is relative to the app's deep link root and brings its own query.
        return driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eduthree://priterel.edu/" + address)));
    }

    private int homeRequests() {
        // Waits for the home feed's heading, then returns how many home feed requests are logged.
        await(() -> driver.texts().contains("精选课程"));
        return sent("/index/gradethree");
    }

    private void home() {
        assertEquals(TabMainActivity.class, driver.top().getClass());
        // fromdeeplink=1 marks the home screen that Back opened after a deep link.
        assertEquals(1, driver.top().getIntent().getIntExtra("fromdeeplink", 0));
    }

    /** Opened with home=1 then home=2, the screen shows what the address names (the backend got
     *  request); Back (pressed backs times) opens home marked as from a deep link, then just closes. */
    private void opensAndGoesBack(String address, String request, int backs, String... shown) {
        for (String flag : new String[] {"1", "2"}) {
            // The screen under the link is remembered so that home=2 can be shown to return to it.
            Activity below = driver.top();
            Activity screen = view(address + "&home=" + flag).top();
            await(() -> driver.texts().containsAll(asList(shown)));
            assertTrue(driver.texts().containsAll(asList(shown)));
            for (int i = 0; i < backs; i++) {
                driver.key(KEYCODE_BACK);
            }
            // isFinishing shows the linked screen itself closed, rather than being covered.
            assertTrue(screen.isFinishing());
            if (flag.equals("1")) {
                home();
            } else {
                assertSame(below, driver.top());
            }
        }
        // The request may come from either round.
        assertTrue(Backend.requests().contains(request));
    }

    @Test
    public void mainFromOneAsksTheNetworkPastAFreshCache() {
        open(TabMainActivity.class);
        homeRequests();
        Backend.clearRequests();
        // The first home load filled the cache; even so, the link must produce exactly one home
        // request.
        view("main?from=1");
        assertEquals(1, homeRequests());
    }

    @Test
    public void splashFromOneGoesHomeWhichAsksTheNetwork() {
        SharedPrefs.putValue("agreedialog", 1);
        open(TabMainActivity.class);
        homeRequests();
        // The splash link opens over home, and Back from it must land on a marked home that asks
        // the network once.
        view("splash?from=1").settle(1000);
        Backend.clearRequests();
        driver.key(KEYCODE_BACK);
        home();
        assertEquals(1, homeRequests());
    }

    @Test
    public void detailShowsTheLinkedVideo() {
        opensAndGoesBack("detail?vid=v102&title=辨认地图", "/detail", 1, "辨认地图", "第 2 课");
    }

    @Test
    public void playerPlaysTheLinkedVideoAndARefusedUserGetsThePayScreen() {
        // The player link needs the start-up pay check to have answered; duration stays "0" until
        // then.
        await(() -> !"0".equals(MyApplication.getInstance().getDuration()));
        // The player takes two Backs to leave.
        opensAndGoesBack(PLAY, "/playlist/v101", 2, "正在加载 认识方向");
        signIn("1003");
        // User 1003 has no plays left, so once count reads "0" the play link opens the pay screen
        // instead.
        await(() -> "0".equals(MyApplication.getInstance().count));
        view(PLAY + "&home=1");
        assertEquals(MyEduPayActivity.class, driver.top().getClass());
    }

    @Test
    public void courseUnitsShowTheLinkedEdition() {
        opensAndGoesBack("unit?courseid=c3m1&grade=3&course=2&title=人教版", "/course/courseunit", 1,
                "三年级 数学 人教版（基础版）", "位置与方向");
    }

    @Test
    public void episodesShowTheLinkedUnit() {
        opensAndGoesBack("episodes?courseid=c3m1&grade=3&course=2&unitname=位置与方向", "/course/courselist", 1,
                "3 年级- 数学- 人教版- 位置与方向", "辨认地图");
    }

    @Test
    public void topicHorizontalShowsTheLinkedTopic() {
        opensAndGoesBack("topich?topicmvid=th1&title=数学趣味课堂", "/topic/th1", 1, "口算除法");
    }

    @Test
    public void topicVerticalShowsTheLinkedTopic() {
        opensAndGoesBack("topicv?topicmvid=tv1&title=语文英语精选", "/topic/tv1", 1, "望天门山");
    }

    @Test
    public void topicMvAndAnUnknownOneGoHomeMarked() {
        opensAndGoesBack("topicmv?topicmvid=tm1&title=儿歌", "/topic/tm1", 1, "儿歌", "英语字母歌");
        Activity below = driver.top();
        // An unknown topic id gets a toast and, with home=1, a new marked home replaces the screen
        // that was on top.
        view("topicmv?topicmvid=none&title=x&home=1");
        assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
        assertNotSame(below, driver.top());
        home();
    }
}
