package app.pay.ui;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

/**
 * Submits the entered code off the UI thread.
 */
public class PaySubmitThread extends Thread {
   public final SubmitClickListener submitClick;

   public PaySubmitThread(SubmitClickListener submitClickListener) {
      this.submitClick = submitClickListener;
   }

   public void run() {
      // I's text is read here on the worker thread, at run time, not at click time.
      DangBeiPayActivity.a(this.submitClick.activity, DangBeiPayActivity.h(this.submitClick.activity), DangBeiPayActivity.i(this.submitClick.activity), DangBeiPayActivity.j(this.submitClick.activity), DangBeiPayActivity.I(this.submitClick.activity).getText().toString(), DangBeiPayActivity.k(this.submitClick.activity));
      // Runs only after the call above has returned.
      DangBeiPayActivity.f(this.submitClick.activity, 1);
   }
}
