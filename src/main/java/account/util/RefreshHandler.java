/*
 * Applies VerifyCodeTimer ticks to its button on the handler's thread: while seconds remain, the
 * button is unfocusable and shows the count followed by the timer format; at zero it calls
 * stopCountdown.
 */
package account.util;

import android.os.Handler;
import android.os.Message;

public class RefreshHandler extends Handler {

    public final VerifyCodeTimer owner;

    public RefreshHandler(VerifyCodeTimer owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            if (VerifyCodeTimer.getSecondsLeft(owner) > 0) {
                VerifyCodeTimer.getButton(owner).setFocusable(false);
                VerifyCodeTimer.getButton(owner).setText(VerifyCodeTimer.getSecondsLeft(owner) + VerifyCodeTimer.getTimerFormat(owner));
            } else {
                owner.stopCountdown();
            }
        }
    }

}
