package com.priterel.edu.three;

import static android.view.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.priterel.edu.three.activity.EduLoginActivity;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;
import com.priterel.edu.three.model.VideoDetailModel;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.course.FreeOverDialog;
import app.util.WatchHistoryRecorder;
import standin.backend.Backend;

public class PlayerTest extends AppTest {
    private static final String URL = "http://api.edu.example/video/";

    private VideoPlayActivity play(String vid, String title) {
        open(VideoPlayActivity.class, "vid", vid, "title", title, "playpath", URL + vid + ".mp4", "vposition", "search");
        return (VideoPlayActivity) driver.top();
    }

    @Before
    public void payChecked() {
        await(() -> !"0".equals(MyApplication.getInstance().getDuration()));
    }
    private String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.textViewToast);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private JsonObject report() {
        await(() -> !Backend.reports().isEmpty());
        return Backend.reports().get(0);
    }

    @Test
    public void playsPausesSeeksAndSwitchesToARecommendedVideo() {
        VideoPlayActivity a = play("v101", "认识方向");
        assertTrue(driver.texts().contains("正在加载 认识方向"));
        driver.settle(2500);
        assertFalse(driver.texts().contains("正在加载 认识方向"));
        assertTrue(a.player.getPlayWhenReady());
        driver.key(KEYCODE_DPAD_CENTER);
        assertFalse(a.player.getPlayWhenReady());
        assertTrue(driver.texts().contains("认识方向"));
        assertTrue(text("tv_ctrl_panel_time").matches("00:0[1-9]/01:00"));
        driver.key(KEYCODE_DPAD_CENTER);
        assertTrue(a.player.getPlayWhenReady());
        long p = a.player.getCurrentPosition();
        driver.key(KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, driver.find("fl_control_panel").getVisibility());
        assertTrue(a.player.getCurrentPosition() >= p + 3000);
        driver.settle(1000);
        p = a.player.getCurrentPosition();
        driver.key(KEYCODE_DPAD_LEFT);
        driver.settle(1500);
        assertTrue(a.player.getCurrentPosition() < p);
        driver.key(KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, driver.find("rec_full_playlist").getVisibility());
        assertTrue(Backend.requests().contains("/playlist/v101"));
        assertTrue(driver.texts().contains("辨认地图"));
        driver.key(KEYCODE_DPAD_DOWN);
        driver.key(KEYCODE_DPAD_CENTER);
        assertEquals("v102", a.videoid);
        assertEquals("辨认地图", text("tv_ctrl_panel_title"));
        assertEquals("v101", report().get("videoid").getAsString());
    }

    @Test
    public void reopeningAVideoTakesItsStripFromTheCache() {
        play("v103", "口算除法");
        Backend.clearRequests();
        VideoPlayActivity a = play("v103", "口算除法");
        assertFalse(Backend.requests().contains("/playlist/v103"));
        assertFalse(a.datalist.isEmpty());
    }

    @Test
    public void endOfMediaPlaysTheNextEpisodeUpToTheLastAndWithoutAListJustEnds() throws Exception {
        buy("1001", "g1");
        signIn("1001");
        await(() -> "0".equals(MyApplication.getInstance().free));
        VideoPlayActivity a = play("v105", "混合运算");
        driver.settle(64000);
        assertEquals("v105", a.videoid);
        assertFalse(a.isFinishing());

        VideoDetailModel model = new VideoDetailModel();
        ArrayList<VideoDetailModel.CountData> list = new ArrayList<>();
        for (String[] e : new String[][] {{"v101", "认识方向"}, {"v102", "辨认地图"}, {"v103", "口算除法"}}) {
            VideoDetailModel.CountData d = model.new CountData();
            d.v_id = e[0];
            d.v_name = e[1];
            d.v_url = URL + e[0] + ".mp4";
            d.v_type = "1";
            list.add(d);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("dramslist", list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("bundle", bundle)
                .putExtra("playindex", 1).putExtra("vid", "v102").putExtra("title", "辨认地图")
                .putExtra("playpath", URL + "v102.mp4").putExtra("v_type", "1");
        a = (VideoPlayActivity) driver.launch(intent).top();
        driver.settle(63000);
        assertNull(driver.dialog());
        assertEquals("v103", a.videoid);
        assertEquals("口算除法", text("tv_ctrl_panel_title"));
        assertEquals("v103", WatchHistoryRecorder.getRecords().get(0).v_id);
        driver.settle(61000);
        assertEquals("v101", a.videoid);
        assertEquals("认识方向", a.title);
        assertEquals("认识方向", text("tv_ctrl_panel_title"));
        assertEquals("v101", WatchHistoryRecorder.getRecords().get(0).v_id);
    }

    @Test
    public void trialStopsAtItsLengthAndOkOpensThePayScreen() {
        VideoPlayActivity a = play("v101", "认识方向");
        driver.settle(3000);
        driver.key(KEYCODE_DPAD_RIGHT);
        driver.settle(17000);
        assertFalse(a.player.getPlayWhenReady());
        assertTrue(driver.dialog() instanceof FreeOverDialog);
        driver.key(KEYCODE_DPAD_CENTER);
        assertTrue(driver.top() instanceof MyEduPayActivity);
        assertEquals("v101", report().get("videoid").getAsString());
    }

    @Test
    public void menuCollectsAndUncollects() {
        play("v102", "辨认地图");
        driver.settle(2500);
        driver.key(KEYCODE_MENU);
        driver.key(KEYCODE_DPAD_DOWN);
        driver.key(KEYCODE_DPAD_CENTER);
        driver.key(KEYCODE_DPAD_CENTER);
        assertTrue(driver.top() instanceof EduLoginActivity);
        signIn("1001");
        play("v102", "辨认地图");
        driver.settle(2500);
        driver.key(KEYCODE_MENU);
        driver.key(KEYCODE_DPAD_DOWN);
        driver.key(KEYCODE_DPAD_CENTER);
        driver.key(KEYCODE_DPAD_CENTER);
        await(() -> "已收藏".equals(toast()));
        assertEquals("已收藏", toast());
        assertEquals(" 已  收  藏", text("tv_collect_click"));
        driver.key(KEYCODE_DPAD_DOWN);
        driver.key(KEYCODE_DPAD_CENTER);
        await(() -> "取消收藏".equals(toast()));
        assertEquals("取消收藏", toast());
        assertEquals("收         藏", text("tv_collect_click"));
        driver.key(KEYCODE_DPAD_UP);
        driver.key(KEYCODE_DPAD_CENTER);
        play("v102", "辨认地图");
        await(() -> text("tv_collect_click").startsWith(" 已"));
        assertEquals(" 已  收  藏", text("tv_collect_click"));
    }

    @Test
    public void leavingReportsThePlayAndRecordsTheHistory() {
        open(VideoPlayActivity.class, "vid", "v104", "title", "复式统计表", "playpath", URL + "v104.m3u8");
        driver.settle(5000);
        driver.key(KEYCODE_BACK);
        driver.key(KEYCODE_BACK);
        assertFalse(driver.top() instanceof VideoPlayActivity);
        JsonObject report = report();
        assertEquals("v104", report.get("videoid").getAsString());
        assertEquals("复式统计表", report.get("videoname").getAsString());
        assertTrue(Long.parseLong(report.get("duration").getAsString()) >= 3000);
        assertEquals("v104", WatchHistoryRecorder.getRecords().get(0).v_id);
    }

    @Test
    public void anAddressOfAnotherKindToastsAndCloses() {
        open(VideoPlayActivity.class, "vid", "v101", "title", "认识方向", "playpath", URL + "v101.flv");
        driver.settle(2000);
        assertEquals("当前版本不支持播放此视频，请下载最新版本~", ShadowToast.getTextOfLatestToast());
        assertFalse(driver.top() instanceof VideoPlayActivity);
    }
}
