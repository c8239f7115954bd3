/*
 * Focus listener that swaps the confirm button's asset background and text colour.
 */
package app.pay.ui;

import android.view.View;
import android.widget.Button;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 确定按钮焦点效果：
//   获得焦点 → "btn_sure_long_foc.png" + 字色 -13421773
//   失去焦点 → "input_box_nor.png" + 字色 -1（白）
public class ButtonFocusListener implements View.OnFocusChangeListener {

    public final DangBeiPayActivity activity;

    public ButtonFocusListener(DangBeiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Whatever view v is, the styling always goes to the activity's confirm button, so this
        // only behaves as intended when attached to that button.
        if (hasFocus) {
            DangBeiPayActivity.setAssetImage(activity, DangBeiPayActivity.getConfirmButton(activity), "btn_sure_long_foc.png");
            // -13421773 is the signed int form of the ARGB value 0xFF333333, the same colour
            // KefuFocusListener parses from "#FF333333".
            DangBeiPayActivity.getConfirmButton(activity).setTextColor(-13421773);
        } else {
            DangBeiPayActivity.setAssetImage(activity, DangBeiPayActivity.getConfirmButton(activity), "input_box_nor.png");
            DangBeiPayActivity.getConfirmButton(activity).setTextColor(-1);
        }
    }
}
