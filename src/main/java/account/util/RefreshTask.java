/*
 * Runs on the Timer's background thread; each run lowers the owner's count and posts message 1 to
 * its handler, leaving button changes to the handler's thread.
 */
package account.util;

import android.os.Message;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {

    public final VerifyCodeTimer owner;

    public RefreshTask(VerifyCodeTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VerifyCodeTimer.decrementSeconds(owner);
        Message message = VerifyCodeTimer.getHandler(owner).obtainMessage();
        message.what = 1;
        VerifyCodeTimer.getHandler(owner).sendMessage(message);
    }

}
