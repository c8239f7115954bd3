/*
 * Runs the account screens end to end on the AppTest harness: D-pad search, QR sign-in, the user
 * centre with logout, and paging through collected courses. Each test first puts the user and the
 * Backend into a known state through signIn, buy or direct HTTP calls. It then drives keys and
 * clicks through the driver. Finally it checks the visible texts, the stored user preferences,
 * intent extras and, through sent, how many requests reached the Backend.
 */
package com.priterel.edu.three;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.priterel.edu.three.activity.CollectedCourseActivity;
import com.priterel.edu.three.activity.EduCenterActivity;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.activity.SearchActivity;
import com.priterel.edu.three.activity.TabMainActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtil;
import app.util.BitmapUtil;
import standin.backend.Backend;
import standin.login.LoginStandIn;

public class AccountsTest extends AppTest {

    /**
     * Reads the same "userinfo" preferences that signIn writes, so tests can both seed and inspect
     * the stored user.
     */
    private static SharedPreferences user() {
        return MyApplication.getInstance().getSharedPreferences("userinfo", 0);
    }

    /**
     * True only when every given text is among the visible texts; their order and any other texts
     * don't matter.
     */
    private boolean shows(String... texts) {
        return driver.texts().containsAll(Arrays.asList(texts));
    }

    private TabMainActivity home() {
        // The cast assumes that launching TabMainActivity leaves it as the top screen.
        return (TabMainActivity) open(TabMainActivity.class).top();
    }

    /** Types on the search keyboard (6 keys a row) with the D-pad. */
    private void type(String letters) {
        for (char c : letters.toCharArray()) {
            // Starts from the key the grid has selected now, so each letter moves relative to the
            // key pressed before it.
            int at = ((GridView) driver.find("keyboardView")).getSelectedItemPosition();
            // Letters map to keys 0 to 25 and digits follow from 26; for example 'F' is key 5 (row
            // 0, column 5) and '0' is key 26 (row 4, column 2).
            int to = c >= 'A' ? c - 'A' : c - '0' + 26;
            // Moves rows first, one DOWN or UP per row, until the row of the target key is
            // reached.
            for (int i = at / 6; i != to / 6; i += to / 6 > i ? 1 : -1) {
                driver.key(to / 6 > i ? KEYCODE_DPAD_DOWN : KEYCODE_DPAD_UP);
            }
            // Then moves along the row; for example from 'C' (key 2) to 'F' (key 5) the rows
            // already match, so three RIGHTs are pressed.
            for (int i = at % 6; i != to % 6; i += to % 6 > i ? 1 : -1) {
                driver.key(to % 6 > i ? KEYCODE_DPAD_RIGHT : KEYCODE_DPAD_LEFT);
            }
            // CENTER types the selected key, and the selection stays there as the start for the
            // next letter.
            driver.key(KEYCODE_DPAD_CENTER);
        }
    }

    @Test
    public void searchTypesEditsShowsAndPlays() {
        signIn("1001");
        open(SearchActivity.class).key(KEYCODE_DPAD_DOWN);
        type("CF");
        assertTrue(shows("CF", "口算除法", "小数乘法", "分数乘法"));
        driver.click("rl_delete_search");
        assertTrue(shows("C", "口算除法", "小数乘法", "分数乘法"));
        assertEquals(1, sent("/search/C")); // the second "C" comes from the cache
        driver.click("rl_clear_search");
        assertTrue(shows("输入拼音首字母搜索") && !shows("口算除法"));

        type("DEVICEINFO");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("终端操作系统"));
        assertTrue(sent("/search/DEVICEINFO") == 1 && shows("没有找到相关课程"));
        // The selection is still on 'O', so these six presses add letters to the ten typed: only
        // five are accepted, giving 15 characters, and the sixth press gets the over-limit toast.
        for (int i = 0; i < 6; i++) {
            driver.key(KEYCODE_DPAD_CENTER);
        }
        assertTrue(shows("DEVICEINFOOOOOO"));
        assertEquals("您输入的字数超限，请重新输入", ShadowToast.getTextOfLatestToast());

        driver.click("rl_clear_search");
        type("SX");
        // After SX is typed, RIGHT then CENTER must open the player for the result reached, whose
        // vid is checked below.
        driver.key(KEYCODE_DPAD_RIGHT).key(KEYCODE_DPAD_CENTER);
        assertTrue(driver.top() instanceof VideoPlayActivity);
        assertEquals("v108", driver.top().getIntent().getStringExtra("vid"));
    }

    @Test
    public void qrLoginStoresUserAndHomeShowsIt() throws Exception {
        buy("1001", "g3");
        TabMainActivity home = home();
        driver.click("tab_layout_three");
        // The code image is read at 380 by 380; getPixels fills the array row by row with a stride
        // of 380, and zxing decodes those ARGB pixels.
        int[] px = new int[380 * 380];
        ((BitmapDrawable) ((ImageView) driver.find("iv_scan")).getDrawable()).getBitmap().getPixels(px, 0, 380, 0, 0, 380, 380);
        assertEquals("http://qr.learning.example/edu/login/scan?code=" + LoginStandIn.lastCode(), new QRCodeReader()
                .decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(380, 380, px)))).getText());
        // Cleared so that the counts below cover only what the scan causes.
        Backend.clearRequests();
        // The driver's scan command completes the QR login as user 1001; afterwards the same home
        // instance must be on top again.
        driver.run("scan:1001");
        assertTrue(driver.top() == home);
        // The deadline is read back first because it depends on the clock; the check below expects
        // it 31536000 seconds (365 days) after now, within 60 seconds, and every other stored
        // field must match exactly.
        String end = user().getString("deadline", "");
        assertEquals("{id=1001, deadline=" + end + ", url=http://api.edu.example/img/avatar1001.png, username=小明, token=tk1001x7}",
                user().getAll().toString());
        // the end of the year bought above
        assertEquals(System.currentTimeMillis() / 1000 + 31536000, Long.parseLong(end), 60);
        assertEquals("1001", MyApplication.getInstance().getUserid());
        // One pay check follows the login, and it marks the user as not free.
        assertTrue(sent("/pay/videocheck") == 1 && "0".equals(MyApplication.getInstance().free));
        assertEquals("1001", TabMainActivity.getUserid(home));
        // The avatar URL stored at login is fetched exactly once.
        assertEquals(1, sent("/img/avatar1001.png"));
    }

    @Test
    public void userCentreShowsUserAndLogsOut() {
        signIn("1001");
        // The avatar URL and a fixed deadline are seeded by hand, since signIn writes only id,
        // username and token.
        user().edit().putString("url", "http://api.edu.example/img/avatar1001.png").putString("deadline", "4102444800").commit();
        TabMainActivity home = home();
        driver.click("tab_layout_three");
        assertTrue(driver.top() instanceof EduCenterActivity);
        // The expected expiry line is built with the formatter from AppUtil, so the assertion
        // doesn't depend on time zone or format.
        assertTrue(shows("user1001", "会员到期：" + AppUtil.formatTimestamp("4102444800")));
        assertNotNull(((ImageView) driver.find("icon_user")).getDrawable());
        // Cleared so that the single pay check counted below is the one the logout causes.
        Backend.clearRequests();
        // LEFT then CENTER logs out and must return to the same home instance.
        driver.key(KEYCODE_DPAD_LEFT).key(KEYCODE_DPAD_CENTER);
        assertTrue(driver.top() == home);
        // After logout every stored field holds the string "0"; none is removed.
        assertEquals("{id=0, deadline=0, url=0, username=0, token=0}", user().getAll().toString());
        // After logout the pay check marks the user as free with a count of "3", and home falls
        // back to the default avatar.
        assertTrue(sent("/pay/videocheck") == 1 && "1".equals(MyApplication.getInstance().free)
                && "3".equals(MyApplication.getInstance().count));
        assertEquals("0", TabMainActivity.getUserid(home));
        assertTrue(((BitmapDrawable) home.avatarView.getDrawable()).getBitmap()
                .sameAs(BitmapUtil.readBitMap(home, R.drawable.default_avatar)));
    }

    @Test
    public void collectedCoursesPageAndPlay() throws Exception {
        signIn("1001");
        for (String vid : "v102 v103 v104 v105 v106 v107 v108 v110 v401".split(" ")) { // 11 in all, v109 last
            // Each course is added by a raw POST before the screen opens, so the collection pages
            // include it.
            HttpURLConnection add = (HttpURLConnection) new URL("http://api.edu.example/collection").openConnection();
            add.setDoOutput(true);
            add.getOutputStream().write(("{userid:1001,act:1,v_id:" + vid + "}").getBytes());
            assertEquals(200, add.getResponseCode());
        }
        // The user centre is opened directly with its extras instead of through home.
        open(EduCenterActivity.class, "username", "小明", "usericon", "", "deadline", "0");
        // onCreate's requestFocus holds on a TV; Robolectric counts a view not yet attached as in touch mode
        driver.find("course_collected").requestFocus();
        // Cleared so that both counts below cover only the collection pages.
        Backend.clearRequests();
        driver.key(KEYCODE_DPAD_CENTER);
        assertTrue(driver.top() instanceof CollectedCourseActivity);
        CollectedCourseActivity collected = (CollectedCourseActivity) driver.top();
        // the pages come over TLS, which takes real time
        await(() -> shows("大数的认识", "认识方向"));
        assertTrue(shows("大数的认识", "认识方向") && !shows("乘法口诀歌"));
        // DOWN then four RIGHTs move across the first page until the second page is asked for; the
        // await covers its TLS reply, after which all 11 courses are in the list.
        driver.key(KEYCODE_DPAD_DOWN);
        for (int i = 0; i < 4; i++) {
            driver.key(KEYCODE_DPAD_RIGHT);
        }
        await(() -> CollectedCourseActivity.getCourselist(collected).size() == 11);
        // Two pages mean two requests, and both came over TLS.
        assertEquals(2, sent("/getcollection"));
        assertEquals(2, Collections.frequency(Backend.secureRequests(), "/getcollection"));
        // An entry of the second page shows its course, but CENTER on it gets a toast instead of
        // opening the player.
        driver.key(KEYCODE_DPAD_DOWN).key(KEYCODE_DPAD_CENTER);
        assertTrue(shows("乘法口诀歌"));
        assertEquals("课程已下架", ShadowToast.getTextOfLatestToast());
        // UP then CENTER picks an entry that does play, which is v105.
        driver.key(KEYCODE_DPAD_UP).key(KEYCODE_DPAD_CENTER);
        assertTrue(driver.top() instanceof VideoPlayActivity);
        assertEquals("v105", driver.top().getIntent().getStringExtra("vid"));
    }
}
