package com.priterel.edu.three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.VideoDetailActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtil;
import standin.backend.Backend;

public class PayTest extends AppTest {

    private boolean shows(String regex) {
        for (String text : driver.texts()) {
            if (text.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    /** Lets app time pass until the path reached the backend (network replies need real time). */
    private boolean reached(String path) {
        await(() -> Backend.requests().contains(path));
        return Backend.requests().contains(path);
    }

    @Test
    public void showsGoodsFocusAndExpiry() throws Exception {
        buy("1001", "g3");
        signIn("1001");
        open(MyEduPayActivity.class);
        assertTrue(driver.texts().contains("月卡\n31天内畅学全部课程"));
        assertTrue(driver.texts().contains("立即购买 月卡 ￥19.9"));
        assertTrue(driver.texts().contains("年卡 ：" + AppUtil.formatTimestamp(Backend.deadline("1001")) + " 到期"));
        assertEquals(View.VISIBLE, driver.find("fl_goods3").getVisibility());
        assertEquals(View.GONE, driver.find("fl_goods4").getVisibility());
        assertNotNull(driver.find("fl_goods1").getBackground());
        assertTrue(reached("/img/pay_bkg.png") && reached("/img/g1_des.png") && reached("/img/g1_focus.png"));
        assertFalse(Backend.requests().contains("/img/g2_focus.png"));

        driver.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertNull(driver.find("fl_goods1").getBackground());
        assertNotNull(driver.find("fl_goods2").getBackground());
        assertTrue(reached("/img/g2_focus.png"));
        assertTrue(driver.texts().contains("立即购买 季卡 ￥49.9"));
    }

    @Test
    public void unpaidBuyPollsUntilTimeout() {
        signIn("1002");
        open(MyEduPayActivity.class);
        driver.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_CENTER);
        driver.settle(181000);
        assertEquals("支付超时，请重试~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent("/pay/createorder"));
        assertTrue(sent("/pay/orderquery") > 50);
        Backend.clearRequests();
        driver.settle(6000);
        assertEquals(0, sent("/pay/orderquery"));
        assertEquals("1", MyApplication.getInstance().free);
        assertFalse(shows(".* 到期"));
    }

    @Test
    public void notifiedPaymentOpensTheGate() throws Exception {
        signIn("1002");
        MyEduPayActivity pay = (MyEduPayActivity) open(MyEduPayActivity.class).top();
        driver.click("fl_pay_buy");
        assertTrue(reached("/pay/createorder"));
        driver.settle(500);
        HttpURLConnection notify = (HttpURLConnection) new URL("http://backend.tvcourse.example/receive/alibaba").openConnection();
        notify.setRequestMethod("POST");
        notify.setDoOutput(true);
        try (OutputStream out = notify.getOutputStream()) {
            out.write(("{\"tradeid\":\"" + MyEduPayActivity.getTradeId(pay) + "\"}").getBytes("UTF-8"));
        }
        assertEquals(200, notify.getResponseCode());
        Backend.clearRequests();
        driver.settle(5000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shows("月卡 ：\\d{4}-\\d\\d-\\d\\d 到期"));
        assertTrue(sent("/pay/videocheck") == 1 && sent("/pay/orderquery") == 1);
        assertEquals("0", MyApplication.getInstance().free);
    }

    @Test
    public void gateRefusesUntilTheCheckAnswers() throws Exception {
        assertFalse(AppUtil.checkPlayQuota());
        MyApplication app = MyApplication.getInstance();
        signIn("1002");
        assertTrue(AppUtil.checkPlayQuota() && app.free.equals("1"));
        buy("1001", "g1");
        signIn("1001");
        assertTrue(AppUtil.checkPlayQuota() && app.free.equals("0"));
        // back to the values an app holds before its check answers
        app.free = "1";
        app.count = "0";
        open(VideoDetailActivity.class, "vid", "v101");
        driver.click("btn_play");
        assertTrue(driver.top() instanceof MyEduPayActivity);
    }

    @Test
    public void trialPlaysAreUsedUpByPlaying() {
        signIn("1002");
        for (int i = 0; i < 3; i++) {
            open(VideoDetailActivity.class, "vid", "v101");
            driver.click("btn_play");
            assertTrue(driver.top() instanceof VideoPlayActivity);
            driver.settle(2000);
            driver.key(KeyEvent.KEYCODE_BACK).key(KeyEvent.KEYCODE_BACK);
        }
        await(() -> Backend.reports().size() == 3);
        signIn("1002");
        assertEquals("0", MyApplication.getInstance().count);
        open(VideoDetailActivity.class, "vid", "v101");
        driver.click("btn_play");
        assertTrue(driver.top() instanceof MyEduPayActivity);
    }

    @Test
    public void signedOutBuyGivesUpAfterFiveTries() {
        open(MyEduPayActivity.class);
        driver.click("fl_pay_buy").settle(26000);
        assertEquals(5, sent("/pay/createorder"));
        assertEquals("创建订单失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
