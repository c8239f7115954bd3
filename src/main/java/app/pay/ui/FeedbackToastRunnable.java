/*
 * Run on the UI thread by CheckoutPollThread: shows a short toast saying the feedback was
 * submitted, then finishes the activity.
 */
package app.pay.ui;

import android.widget.Toast;

public class FeedbackToastRunnable implements Runnable {
   public final CheckoutPollThread feedbackThread;

   public FeedbackToastRunnable(CheckoutPollThread checkoutPollThread) {
      this.feedbackThread = checkoutPollThread;
   }

   public void run() {
      Toast.makeText(this.feedbackThread.activity, "反馈提交成功", Toast.LENGTH_SHORT).show();
      this.feedbackThread.activity.finish();
   }
}
