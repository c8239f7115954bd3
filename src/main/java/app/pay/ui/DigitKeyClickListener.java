/*
 * Click listener for the digit keys. It appends the clicked view's id as the digit, so each key's
 * id decides what gets typed.
 */
package app.pay.ui;

import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 数字键点击：输入未达上限（模式 0 为 13 位，其他模式为 6 位）时按按钮 id 追加
public class DigitKeyClickListener implements View.OnClickListener {

    public final DangBeiPayActivity activity;

    public DigitKeyClickListener(DangBeiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DangBeiPayActivity.getInputMode(activity) == 0) {
            // The cap counts the displayed text. In mode 0 that text is 13 characters for 11
            // digits, since SendCodeClickListener drops the characters at indexes 3 and 8. A click
            // at the cap is ignored.
            if (DangBeiPayActivity.getInputView(activity).getText().toString().length() < 13) {
                DangBeiPayActivity.appendDigit(activity, v.getId());
            }
        } else {
            if (DangBeiPayActivity.getInputView(activity).getText().toString().length() < 6) {
                DangBeiPayActivity.appendDigit(activity, v.getId());
            }
        }
    }
}
