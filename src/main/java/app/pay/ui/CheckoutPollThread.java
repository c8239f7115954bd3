/*
 * Polls once a second on a background thread while n is false: a gets a result from o and p, b
 * receives it, and the first map from q is read. No network passes 1006 to d and ends the thread,
 * as does a failing "code"; a "status" of "1" calls c with true and posts FeedbackToastRunnable to
 * the UI thread.
 */
package app.pay.ui;

import app.pay.ui.common.util.NetworkChecker;
import app.pay.ui.log.Logger;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.util.HashMap;

public class CheckoutPollThread extends Thread {
   public final DangBeiPayActivity activity;

   public CheckoutPollThread(DangBeiPayActivity dangBeiPayActivity) {
      this.activity = dangBeiPayActivity;
   }

   public void run() {
      while (!DangBeiPayActivity.n(this.activity)) {
         // An interrupt, seen here or during the sleep, ends polling at once.
         if (Thread.interrupted()) {
            return;
         }
         try {
            Thread.sleep(1000);
         } catch (InterruptedException e) {
            e.printStackTrace();
            return;
         }
         if (!NetworkChecker.isNetworkAvailable(this.activity)) {
            DangBeiPayActivity.d(this.activity, 1006);
            return;
         }
         this.activity.pg = true;
         Logger.d("+++++++getCheckoutPlain++++++++");
         DangBeiPayActivity dangBeiPayActivity = this.activity;
         DangBeiPayActivity.b(dangBeiPayActivity, DangBeiPayActivity.a(dangBeiPayActivity, DangBeiPayActivity.o(dangBeiPayActivity), DangBeiPayActivity.p(this.activity)));
         // equals(0) compares with a boxed Integer, so a "code" held as the String "0" ends the
         // thread like any other failure.
         if (DangBeiPayActivity.q(this.activity) == null || DangBeiPayActivity.q(this.activity).size() == 0 || !((HashMap) DangBeiPayActivity.q(this.activity).get(0)).get("code").equals(0)) {
            return;
         }
         if (((HashMap) DangBeiPayActivity.q(this.activity).get(0)).get("status").equals("1")) {
            DangBeiPayActivity.c(this.activity, true);
            Logger.d("+++++++++++++++" + Thread.currentThread());
            this.activity.runOnUiThread(new FeedbackToastRunnable(this));
         }
      }
   }
}
