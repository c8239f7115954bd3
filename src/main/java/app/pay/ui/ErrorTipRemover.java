/*
 * Posted by SubmitClickListener 2000 ms after an empty-code click; only when E is non-null does it
 * empty B, pass null to a and call F, the same steps as RemoveTipRunnable.
 */
package app.pay.ui;

import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class ErrorTipRemover implements Runnable {
   public final SubmitClickListener submitClick;

   public ErrorTipRemover(SubmitClickListener submitClickListener) {
      this.submitClick = submitClickListener;
   }

   public void run() {
      if (DangBeiPayActivity.E(this.submitClick.activity) != null) {
         DangBeiPayActivity.B(this.submitClick.activity).removeAllViews();
         DangBeiPayActivity.a(this.submitClick.activity, (View) null);
         DangBeiPayActivity.F(this.submitClick.activity);
      }
   }
}
