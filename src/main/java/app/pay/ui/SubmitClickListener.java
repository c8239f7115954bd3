/*
 * On click, an empty code input shows a tip and schedules its removal, while any other text starts
 * PaySubmitThread.
 */
package app.pay.ui;

import android.os.Handler;
import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class SubmitClickListener implements View.OnClickListener {
   public final DangBeiPayActivity activity;

   public SubmitClickListener(DangBeiPayActivity dangBeiPayActivity) {
      this.activity = dangBeiPayActivity;
   }

   public void onClick(View view) {
      // Only the empty string counts as empty, so a code of spaces is still submitted.
      if (DangBeiPayActivity.I(this.activity).getText().toString().equals("")) {
         // While E is non-null no second tip is added, yet every empty click still posts another
         // ErrorTipRemover after 2000 ms.
         if (DangBeiPayActivity.E(this.activity) == null) {
            DangBeiPayActivity dangBeiPayActivity = this.activity;
            DangBeiPayActivity.a(dangBeiPayActivity, DangBeiPayActivity.a(dangBeiPayActivity, 2, "验证码不能为空"));
            DangBeiPayActivity.B(this.activity).addView(DangBeiPayActivity.E(this.activity));
            DangBeiPayActivity.z(this.activity);
         }
         new Handler().postDelayed(new ErrorTipRemover(this), 2000);
         return;
      }
      new PaySubmitThread(this).start();
   }
}
