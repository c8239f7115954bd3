/*
 * Handles the key action from FreeOverDialog during video playback. An "enterok" action logs two
 * analytics events and opens MyEduPayActivity. Every action then calls saveAndRelease and finish
 * on the video activity.
 */
package app.detail.callback;

import android.content.Intent;

import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.activity.VideoPlayActivity;
import com.umeng.analytics.MobclickAgent;

import app.course.FreeOverDialog;

public class VideoPayCallback implements FreeOverDialog.KeyActionListener {

    private final VideoPlayActivity videoActivity;

    public VideoPayCallback(VideoPlayActivity activity) {
        this.videoActivity = activity;
    }

    @Override
    public void onAction(String action) {
        // action must not be null, since equals is called on it; any other value skips the pay
        // screen but still closes this one.
        if (action.equals("enterok")) {
            // 跳转到付费界面
            MobclickAgent.onEvent(videoActivity,
                    "BTN_PAY_TRY_BUY");
            MobclickAgent.onEvent(videoActivity,
                    "BTN_PAY_ACTIVITY");
            Intent intent = new Intent();
            intent.setClass(videoActivity, MyEduPayActivity.class);
            videoActivity.startActivity(intent);
        }
        videoActivity.saveAndRelease();
        videoActivity.finish();
    }
}
