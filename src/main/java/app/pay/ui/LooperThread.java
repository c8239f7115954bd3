/*
 * Prepares a Looper on a new background thread, then calls L, d with 1 and M from that thread
 * rather than the UI thread.
 */
package app.pay.ui;

import android.os.Looper;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class LooperThread extends Thread {
   public final DangBeiPayActivity activity;

   public LooperThread(DangBeiPayActivity dangBeiPayActivity) {
      this.activity = dangBeiPayActivity;
   }

   public void run() {
      Looper.prepare();
      DangBeiPayActivity.L(this.activity);
      DangBeiPayActivity.d(this.activity, 1);
      DangBeiPayActivity.M(this.activity);
   }
}
