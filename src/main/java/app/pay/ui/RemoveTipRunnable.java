/*
 * Runs the same steps as ErrorTipRemover but holds the activity directly: only when E is non-null
 * does it empty B, pass null to a and call F.
 */
package app.pay.ui;

import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class RemoveTipRunnable implements Runnable {
   public final DangBeiPayActivity activity;

   public RemoveTipRunnable(DangBeiPayActivity dangBeiPayActivity) {
      this.activity = dangBeiPayActivity;
   }

   public void run() {
      if (DangBeiPayActivity.E(this.activity) != null) {
         DangBeiPayActivity.B(this.activity).removeAllViews();
         DangBeiPayActivity.a(this.activity, (View) null);
         DangBeiPayActivity.F(this.activity);
      }
   }
}
