package com.priterel.edu.three;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.google.gson.JsonObject;
import com.priterel.edu.three.activity.ExitActivity;
import com.priterel.edu.three.activity.TabMainActivity;
import com.priterel.edu.three.activity.TopicHorizontalActivity;
import com.priterel.edu.three.activity.TopicMVActivity;
import com.priterel.edu.three.activity.TopicVerticalActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;
import com.priterel.edu.three.activity.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.FileCache;
import app.util.SharedPrefs;

import standin.backend.Backend;

/** Topic screens, the exit screen and the web page. */
public class TopicsTest extends AppTest {
    static final String INTRO = "http://www.company.example/page/intro.html";

    private boolean reported(String logtype, String field, String value) {
        for (JsonObject r : Backend.reports()) {
            if (logtype.equals(r.get("logtype").getAsString()) && value.equals(r.get(field).getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Whether Glide put a loaded image into the view, given time (it loads on its own threads). */
    private boolean glided(ImageView view) {
        await(() -> view.getDrawable() instanceof GlideDrawable);
        return view.getDrawable() instanceof GlideDrawable;
    }

    private String loaded() {
        return shadowOf(((WebActivity) driver.top()).webView).getLastLoadedUrl();
    }

    @Test
    public void topicsShowCoverAndListPlayAndReportOnBack() {
        open(TopicHorizontalActivity.class, "topicmvid", "th1", "title", "数学趣味课堂");
        assertTrue(driver.texts().contains("口算除法"));
        assertTrue(Backend.requests().contains("/topic/th1") && glided(((TopicHorizontalActivity) driver.top()).coverView));
        driver.key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(driver.top() instanceof VideoPlayActivity);

        open(TopicVerticalActivity.class, "topicmvid", "tv1", "title", "语文英语精选");
        assertTrue(driver.texts().contains("望天门山"));
        assertTrue(glided(((TopicVerticalActivity) driver.top()).topImageView));
        driver.key(KeyEvent.KEYCODE_BACK);
        assertTrue(driver.top() instanceof VideoPlayActivity);
        assertTrue(reported("topic", "topicid", "tv1"));
        // the screen's own cache answers the next visit
        Backend.clearRequests();
        open(TopicVerticalActivity.class, "topicmvid", "tv1", "title", "语文英语精选");
        assertTrue(driver.texts().contains("望天门山"));
        assertFalse(Backend.requests().contains("/topic/tv1"));
        driver.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN)
                .key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("v110", driver.top().getIntent().getStringExtra("vid"));
    }

    @Test
    public void anUnknownTopicClosesItsScreen() {
        open(TopicHorizontalActivity.class, "topicmvid", "none", "title", "");
        assertEquals(null, driver.top());
    }

    @Test
    public void aCachedTopicWithoutAListShowsNoRows() {
        String topic = "{data:{t_img:\"\"}}";
        FileCache.saveCache(RuntimeEnvironment.getApplication(), topic, "http://api.courses.example/topic/th9");
        FileCache.saveCache(RuntimeEnvironment.getApplication(), topic, "http://api.tv-learning.example/topic/tv9");
        SharedPrefs.putValue("horiexpire", 600000);
        SharedPrefs.putValue("verticalexpire", 600000);
        open(TopicHorizontalActivity.class, "topicmvid", "th9", "title", "x");
        assertTrue(driver.top() instanceof TopicHorizontalActivity);
        open(TopicVerticalActivity.class, "topicmvid", "tv9", "title", "x");
        assertTrue(driver.top() instanceof TopicVerticalActivity);
    }

    @Test
    public void topicMvPlaysGoesFullScreenSwitchesAndReports() {
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eduthree://priterel.edu/topicmv?topicmvid=tm1&title=儿歌")));
        TopicMVActivity mv = (TopicMVActivity) driver.top();
        assertTrue(driver.texts().containsAll(asList("儿歌", "英语字母歌", "数学口算练习")));
        assertTrue(mv.player.getPlayWhenReady());
        assertEquals("v110", mv.videoid);
        assertTrue(glided(mv.coverImage));

        driver.key(KeyEvent.KEYCODE_DPAD_LEFT).key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(mv.isFullScreen);
        assertEquals(View.GONE, mv.listView.getVisibility());
        driver.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(mv.player.getPlayWhenReady());
        driver.key(KeyEvent.KEYCODE_BACK);
        assertFalse(mv.isFullScreen);
        assertTrue(mv.player.getPlayWhenReady());

        driver.key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("v108", mv.videoid);
        assertEquals("数学口算练习", mv.titleView.getText().toString());
        assertTrue(reported("play", "videoid", "v110"));
        driver.key(KeyEvent.KEYCODE_BACK);
        assertTrue(reported("topic", "topicid", "tm1") && reported("play", "videoid", "v108"));
        assertTrue(mv.isFinishing());
    }

    @Test
    public void topicMvGoesOnToTheNextItemAndItsBufferingDisplayStops() {
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eduthree://priterel.edu/topicmv?topicmvid=tm1&title=儿歌")));
        TopicMVActivity mv = (TopicMVActivity) driver.top();
        driver.settle(63000);
        assertEquals("v108", mv.videoid);
        assertEquals(View.GONE, mv.bufferingView.getVisibility());
        mv.bufferingView.setText("");
        driver.settle(3000);
        assertEquals("", mv.bufferingView.getText().toString());
    }

    @Test
    public void exitScreenShowsRecommendationsAndOpensOne() {
        open(ExitActivity.class);
        assertTrue(driver.texts().containsAll(asList("关注我们，让学习更简单", "开通会员", "学习指南", "语文英语精选")));
        assertTrue(glided(((ExitActivity) driver.top()).iv_exit4));
        driver.key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(INTRO, loaded());
    }

    @Test
    public void exitCloseReturnsHomeAndExitEndsTheApp() {
        open(TabMainActivity.class).key(KeyEvent.KEYCODE_BACK);
        assertTrue(driver.top() instanceof ExitActivity);
        driver.click("fl_exit_close");
        assertTrue(driver.top() instanceof TabMainActivity);
        driver.key(KeyEvent.KEYCODE_BACK).click("fl_exit");
        assertTrue(driver.ended());
    }

    @Test
    public void withoutRecommendationsATileToastsAndClosesButExitStillEnds() {
        Backend.stop();
        try {
            open(ExitActivity.class).click("fl_exit1");
            assertEquals("网络慢，请稍后重试~", ShadowToast.getTextOfLatestToast());
            assertEquals(null, driver.top());
            open(ExitActivity.class).click("fl_exit");
            assertTrue(driver.ended());
        } finally {
            Backend.start();
        }
    }

    @Test
    public void webPageLoadsItsAddressAndKeepsLinks() {
        open(WebActivity.class, "vid", "intro", "url", INTRO);
        assertEquals(INTRO, loaded());
        WebView web = ((WebActivity) driver.top()).webView;
        String faq = "http://www.company.example/page/faq.html";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, faq));
        assertEquals(faq, loaded());
        // the about screen's privacy address comes with a leading space
        open(WebActivity.class, "url", " http://www.company.example/privacy.html");
        assertEquals("http://www.company.example/privacy.html", loaded());
    }
}
