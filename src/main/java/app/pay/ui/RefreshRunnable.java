/*
 * Runnable wrapper that hands C's result for the activity to b, so that pair of calls can be
 * posted to a Handler or the UI thread.
 */
package app.pay.ui;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class RefreshRunnable implements Runnable {
   public final DangBeiPayActivity activity;

   public RefreshRunnable(DangBeiPayActivity dangBeiPayActivity) {
      this.activity = dangBeiPayActivity;
   }

   public void run() {
      DangBeiPayActivity dangBeiPayActivity = this.activity;
      DangBeiPayActivity.b(dangBeiPayActivity, DangBeiPayActivity.C(dangBeiPayActivity));
   }
}
