/*
 * Restyles H whenever the watched view gains or loses focus, passing the image name for that state
 * to a and switching H's text colour; the view argument itself is never used.
 */
package app.pay.ui;

import android.view.View;
import android.widget.Button;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class FocusColorListener implements View.OnFocusChangeListener {
   public final DangBeiPayActivity activity;

   public FocusColorListener(DangBeiPayActivity dangBeiPayActivity) {
      this.activity = dangBeiPayActivity;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      Button button;
      int textColor;
      if (hasFocus) {
         DangBeiPayActivity.a(this.activity, DangBeiPayActivity.H(this.activity), "btn_sure_long_foc.png");
         button = DangBeiPayActivity.H(this.activity);
         // -13421773 is 0xFF333333, an opaque dark grey; the -1 below is opaque white.
         textColor = -13421773;
      } else {
         DangBeiPayActivity.a(this.activity, DangBeiPayActivity.H(this.activity), "input_box_nor.png");
         button = DangBeiPayActivity.H(this.activity);
         textColor = -1;
      }
      button.setTextColor(textColor);
   }
}
