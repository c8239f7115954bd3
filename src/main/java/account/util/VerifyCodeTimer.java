/*
 * Drives a resend countdown on a Button: startCountdown schedules a RefreshTask every second on a
 * Timer thread, the task lowers secondsLeft and posts to handler, and RefreshHandler redraws the
 * button until the count reaches zero.
 */
package account.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Button;

import java.util.Timer;

import app.res.StringResources;

public class VerifyCodeTimer {

    public int secondsLeft = 60;
    /**
     * Handler() binds to the Looper of the constructing thread, so the timer must be created on a
     * Looper thread, such as the main thread, for button updates.
     */
    public Handler handler = new RefreshHandler(this);
    public Button button;
    public String timerFormat;
    public String finalText;
    public Timer timer;

    public VerifyCodeTimer(Context context, Button button) {
        Resources resources = context.getResources();
        this.button = button;
        this.timerFormat = resources.getString(StringResources.label_get_verifycode_again_timer);
        this.finalText = resources.getString(StringResources.label_get_verifycode_again_final);
    }

    public void startCountdown() {
        timer = new Timer();
        RefreshTask task = new RefreshTask(this);

        // The first tick comes after 100 ms, then one every second; from 60 the first tick shows
        // 59, and the 60th tick, about 59.1 s in, reaches zero and stops.
        timer.schedule(task, 100, 1000);
    }

    public void stopCountdown() {
        // Requires startCountdown to have run, since timer is only assigned there; cancel stops
        // further ticks.
        timer.cancel();
        button.setText(finalText);
        button.setFocusable(true);
    }

    public static int decrementSeconds(VerifyCodeTimer owner) {
        // Post-decrement: returns the count before lowering it; RefreshTask ignores the result.
        return owner.secondsLeft--;
    }

    public static Handler getHandler(VerifyCodeTimer owner) {
        return owner.handler;
    }

    public static int getSecondsLeft(VerifyCodeTimer owner) {
        return owner.secondsLeft;
    }

    public static Button getButton(VerifyCodeTimer owner) {
        return owner.button;
    }

    public static String getTimerFormat(VerifyCodeTimer owner) {
        return owner.timerFormat;
    }

}
