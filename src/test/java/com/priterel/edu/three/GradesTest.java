/*
 * Tests the grade four, five and six pages of the home pager: reaching them from the header tabs,
 * loading and retrying their feeds, what each tile opens, and Back. Pages are indexed 1 to 3 for
 * grades four to six, and GRADE and WORD give each page's feed suffix and heading word. Keys go
 * through key, which waits long enough for TabMainActivity to accept the next press. Tiles are
 * found by id inside each page fragment's rootView. The Backend is started again after each test
 * because some tests stop it.
 */
package com.priterel.edu.three;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.TabMainActivity;
import com.priterel.edu.three.activity.TopicHorizontalActivity;
import com.priterel.edu.three.activity.TopicVerticalActivity;
import com.priterel.edu.three.activity.VideoDetailActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;
import com.priterel.edu.three.activity.WebActivity;
import com.priterel.edu.three.fragment.ViewPagerFragment;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

import standin.backend.Backend;

/** The grade four, five and six pages of home; pages 3, 2, 1 are reached in that order from the header. */
public class GradesTest extends AppTest {
    /**
     * Index 0 is unused so that page numbers index directly; for example page 2 requests
     * /index/gradefive.
     */
    private static final String[] GRADE = {"", "four", "five", "six"};
    private static final String[] WORD = {"", "四", "五", "六"};

    @After
    public void backendUp() {
        // Some tests stop the Backend; starting it after every test leaves it up for the next
        // test.
        Backend.start();
    }

    /** Home, then focus from the grade-three tab over the header to the grade-six tab. */
    private void home() {
        open(TabMainActivity.class);
        key(KEYCODE_DPAD_RIGHT);
        key(KEYCODE_DPAD_LEFT);
        key(KEYCODE_DPAD_LEFT);
    }

    /** TabMain drops a key pressed within 200 ms (wall clock) of the last: this leaves that much real time. */
    private void key(int code) {
        // Every press is followed by a 1600 ms settle, well past the 200 ms window.
        driver.key(code).settle(1600);
    }

    /** Left to the tab of that page (the next one left): the pager turns to it. */
    private void tab(int page) {
        key(KEYCODE_DPAD_LEFT);
        // Tab focus ids run one above the page number: page 3's tab is main_view4.
        assertEquals("main_view" + (page + 1), focused());
        assertEquals(page, ((TabMainActivity) driver.top()).viewPager.getCurrentItem());
    }

    /** Waits for the page's rows (HTTPS replies take real time). */
    private void loaded(int page) {
        await(() -> driver.texts().contains(WORD[page] + "年级精选"));
        assertTrue(driver.texts().contains(WORD[page] + "年级精选"));
    }

    private View view(int page, String id) {
        // Looks the id up by name within the page fragment's root, so ids that every page shares
        // resolve inside the page asked for.
        View root = ((ViewPagerFragment) ((TabMainActivity) driver.top()).fragmentList.get(page)).rootView;
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    /** OK on a tile of the page: the screen it opened, by its extras; then back home. */
    private String opens(int page, String tile, Class<? extends Activity> screen) {
        // performClick is used instead of the OK key, and finish() returns home without a Back
        // press.
        view(page, tile).performClick();
        driver.settle(500);
        assertEquals(screen, driver.top().getClass());
        String extras = extras();
        driver.top().finish();
        driver.settle(500);
        return extras;
    }

    @Test
    public void eachGradeTabTurnsToItsPageWithItsTiles() {
        home();
        for (int page = 3; page >= 1; page--) {
            tab(page);
            loaded(page);
            for (int i = 1; i <= 3; i++) {
                assertEquals(View.VISIBLE, view(page, "fl_left" + i).getVisibility());
            }
            // Each page's feed is requested exactly once while turning to it.
            assertEquals(1, Collections.frequency(Backend.requests(), "/index/grade" + GRADE[page]));
        }
        // the grade-five feed comes over TLS
        assertTrue(Backend.secureRequests().contains("/index/gradefive"));
    }

    @Test
    public void errorLayoutThenRetryLoadsAndKeepsThePage() {
        // With the Backend stopped, each page shows its error layout after 7 seconds and hides its
        // tiles.
        Backend.stop();
        home();
        for (int page = 3; page >= 1; page--) {
            tab(page);
            driver.settle(7000);
            assertEquals(View.VISIBLE, view(page, "fl_neterror").getVisibility());
            assertEquals(View.GONE, view(page, "fl_left1").getVisibility());
            // a left tile without data does nothing
            view(page, "fl_left1").performClick();
            assertEquals(TabMainActivity.class, driver.top().getClass());

            Backend.start();
            // DOWN then CENTER triggers the retry on the error layout.
            key(KEYCODE_DPAD_DOWN);
            key(KEYCODE_DPAD_CENTER);
            loaded(page);
            assertEquals(View.GONE, view(page, "fl_neterror").getVisibility());
            // focus goes to the page's own tab, so the page stays
            assertEquals("main_view" + (page + 1), focused());
            assertEquals(page, ((TabMainActivity) driver.top()).viewPager.getCurrentItem());
            // Stopped again so that the next page also starts in the error state.
            Backend.stop();
        }
    }

    @Test
    public void tilesOpenWhatTheirIntentTypeNames() {
        signIn("1002");
        home();
        for (int page = 3; page >= 1; page--) {
            tab(page);
            loaded(page);
            // The video id follows the page: page 3 expects v601 and page 1 expects v401.
            String v = "v" + (page + 3) + "01";
            // vposition is the grade name, the row and the tile index: fl_left1 gives _0_0 and
            // fl_left2 gives _0_1.
            assertTrue(opens(page, "fl_left1", VideoPlayActivity.class).contains("vid=" + v + ",vposition=grade" + GRADE[page] + "_0_0"));
            assertTrue(opens(page, "fl_left2", VideoDetailActivity.class).contains("vid=" + v + ",vposition=grade" + GRADE[page] + "_0_1"));
            // Only page 2 links its third tile to the vertical topic.
            assertEquals(page == 2 ? "title=语文英语精选,topicmvid=tv1" : "title=数学趣味课堂,topicmvid=th1",
                    opens(page, "fl_left3", page == 2 ? TopicVerticalActivity.class : TopicHorizontalActivity.class));
            assertEquals("url=http://www.company.example/page/intro.html", opens(page, "rec6_f3", WebActivity.class));
            // The pay tile opens the pay screen with no extras, so extras() returns an empty
            // string.
            assertEquals("", opens(page, "travel_b_f5", MyEduPayActivity.class));
        }
    }

    @Test
    public void playRefusedByTheGateOpensThePayScreen() {
        signIn("1003"); // unpaid, no trial plays left
        home();
        for (int page = 3; page >= 1; page--) {
            tab(page);
            loaded(page);
            // For this user the same tile that plays for user 1002 opens the pay screen instead.
            assertEquals("", opens(page, "fl_left1", MyEduPayActivity.class));
        }
    }

    @Test
    public void backFromAGradePageReturnsToGradeThreeAndItsTab() {
        home();
        tab(3);
        // Back from the grade-six page turns the pager to page 0 and puts focus on item_icon.
        key(KEYCODE_BACK);
        assertEquals(TabMainActivity.class, driver.top().getClass());
        assertEquals(0, ((TabMainActivity) driver.top()).viewPager.getCurrentItem());
        assertEquals("item_icon", focused());
    }
}
