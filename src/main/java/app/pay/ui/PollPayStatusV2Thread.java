/*
 * Runs the same loop as PollPayStatusThread, but queries with 1 in place of 0, sets ng rather than
 * og and reads numeric status strings. "2" passes 1001 to d and ends the thread; "1" and every
 * other status keep it polling, so no failure code comes from here. A "back" other than "null", no
 * network, or an empty result ends it as in the first version.
 */
package app.pay.ui;

import android.os.Message;

import app.pay.ui.common.util.NetworkChecker;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PollPayStatusV2Thread extends Thread {
   public final DangBeiPayActivity activity;

   public PollPayStatusV2Thread(DangBeiPayActivity dangBeiPayActivity) {
      this.activity = dangBeiPayActivity;
   }

   public void run() {
      while (!DangBeiPayActivity.l(this.activity)) {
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
         this.activity.ng = true;
         DangBeiPayActivity.a(this.activity, new ArrayList());
         DangBeiPayActivity dangBeiPayActivity = this.activity;
         DangBeiPayActivity.a(dangBeiPayActivity, DangBeiPayActivity.a(dangBeiPayActivity, DangBeiPayActivity.k(dangBeiPayActivity), 1));
         // A null or empty result stops this thread at once.
         if (DangBeiPayActivity.m(this.activity) == null || DangBeiPayActivity.m(this.activity).size() == 0) {
            return;
         }
         if (((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("back").equals("null")) {
            // Statuses are compared as Strings, so a value held as the Integer 2 would not match.
            if (((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("ZhiFuZhuangTai").equals("2")) {
               DangBeiPayActivity.d(this.activity, 1001);
               return;
            }
            if (((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("ZhiFuZhuangTai").equals("1")) {
               Message message = new Message();
               message.what = 1009;
            }
         } else if (!((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("back").equals("null")) {
            DangBeiPayActivity.d(this.activity, 1003);
            return;
         }
      }
   }
}
