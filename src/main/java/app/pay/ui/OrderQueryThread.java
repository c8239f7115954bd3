/*
 * Runs one query off the UI thread by passing h, i and j to a, then reports through b: 1007 when
 * the first map's "zt" is "1", otherwise 1002 carrying a text.
 */
package app.pay.ui;

import android.os.Message;

import app.pay.ui.log.Logger;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderQueryThread extends Thread {
   public final DangBeiPayActivity activity;

   public OrderQueryThread(DangBeiPayActivity dangBeiPayActivity) {
      this.activity = dangBeiPayActivity;
   }

   public void run() {
      DangBeiPayActivity dangBeiPayActivity = this.activity;
      ArrayList result = DangBeiPayActivity.a(dangBeiPayActivity, DangBeiPayActivity.h(dangBeiPayActivity), DangBeiPayActivity.i(this.activity), DangBeiPayActivity.j(this.activity));
      if ("1".equals(((HashMap) result.get(0)).get("zt").toString())) {
         Logger.e("send success");
         this.activity.b.sendEmptyMessage(1007);
         return;
      }
      Message message = new Message();
      message.what = 1002;
      // obj takes "info", or "error" when "info" is empty: info "" with error "bad code" gives obj
      // "bad code". For 1002, PayResultHandler shows obj when y() > 0.
      message.obj = (((HashMap) result.get(0)).get("info").toString().equals("") ? ((HashMap) result.get(0)).get("error") : ((HashMap) result.get(0)).get("info")).toString();
      this.activity.b.sendMessage(message);
   }
}
