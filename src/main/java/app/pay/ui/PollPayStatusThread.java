/*
 * Polls once a second on a background thread while l is false, querying through a with k and 0 and
 * reading the first map from m. A "back" other than the string "null" passes 1003 to d; otherwise
 * "ZhiFuZhuangTai" decides: SUCCESS passes 1001, REFUND, CLOSED, REVOKED or PAYERROR pass 1002,
 * and anything else, USERPAYING and NOTPAY included, keeps the loop going. Each code passed to d
 * ends the thread.
 */
package app.pay.ui;

import android.os.Message;

import app.pay.ui.common.util.NetworkChecker;
import app.pay.ui.log.Logger;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PollPayStatusThread extends Thread {
   public final DangBeiPayActivity activity;

   public PollPayStatusThread(DangBeiPayActivity dangBeiPayActivity) {
      this.activity = dangBeiPayActivity;
   }

   // Queries the payment state once a second until it reaches a final state.
   public void run() {
      while (!DangBeiPayActivity.l(this.activity)) {
         if (Thread.interrupted()) {
            return;
         }
         try {
            // The sleep comes first, so the first query runs one second after the thread starts.
            Thread.sleep(1000);
         } catch (InterruptedException e) {
            e.printStackTrace();
            return;
         }
         // Without a network the thread passes 1006 to d and stops instead of retrying.
         if (!NetworkChecker.isNetworkAvailable(this.activity)) {
            DangBeiPayActivity.d(this.activity, 1006);
            return;
         }
         this.activity.og = true;
         DangBeiPayActivity.a(this.activity, new ArrayList());
         DangBeiPayActivity dangBeiPayActivity = this.activity;
         // PollPayStatusV2Thread makes the same call with 1 in place of 0.
         DangBeiPayActivity.a(dangBeiPayActivity, DangBeiPayActivity.a(dangBeiPayActivity, DangBeiPayActivity.k(dangBeiPayActivity), 0));
         // A null or empty result ends polling at once instead of waiting for the next second.
         if (DangBeiPayActivity.m(this.activity) == null || DangBeiPayActivity.m(this.activity).size() == 0) {
            return;
         }
         // equals is called on the value itself, so a missing "back" or "ZhiFuZhuangTai" entry
         // throws a NullPointerException.
         if (((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("back").equals("null")) {
            if (((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("ZhiFuZhuangTai").equals("SUCCESS")) {
               DangBeiPayActivity.d(this.activity, 1001);
               return;
            } else if (((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("ZhiFuZhuangTai").equals("USERPAYING") || ((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("ZhiFuZhuangTai").equals("NOTPAY")) {
               Message message = new Message();
               message.what = 1009;
               Logger.d(" paying ....");
            } else if (((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("ZhiFuZhuangTai").equals("REFUND") || ((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("ZhiFuZhuangTai").equals("REFUND") || ((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("ZhiFuZhuangTai").equals("CLOSED") || ((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("ZhiFuZhuangTai").equals("REVOKED") || ((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("ZhiFuZhuangTai").equals("PAYERROR")) {
               DangBeiPayActivity.d(this.activity, 1002);
               return;
            }
         } else if (!((HashMap) DangBeiPayActivity.m(this.activity).get(0)).get("back").equals("null")) {
            DangBeiPayActivity.d(this.activity, 1003);
            return;
         }
      }
   }
}
