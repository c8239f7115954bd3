/*
 * Text watcher on the input view that moves focus onward once the input reaches its full length
 * for the current mode.
 */
package app.pay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 输入框文字变化监听：
//   - 模式 0：输入满 13 位时焦点移到内容区 12 号视图
//   - 其他模式：输入满 6 位时焦点移到内容区 14 号视图
public class PhoneTextWatcher implements TextWatcher {

    public final DangBeiPayActivity activity;

    public PhoneTextWatcher(DangBeiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is read from the input view rather than the Editable s. Mode 0 moves focus to
        // content view 12 and other modes to content view 14.
        if (DangBeiPayActivity.getInputMode(activity) == 0) {
            // The equality test fires only when the length lands exactly on 13.
            // DigitKeyClickListener stops at this cap, so reaching 13 is the last change that
            // moves focus. Deleting to 12 does not move it back.
            if (DangBeiPayActivity.getInputView(activity).getText().toString().length() == 13) {
                DangBeiPayActivity.getContentLayout(activity).findViewById(12).requestFocus();
            }
        } else {
            if (DangBeiPayActivity.getInputView(activity).getText().toString().length() == 6) {
                DangBeiPayActivity.getContentLayout(activity).findViewById(14).requestFocus();
            }
        }
    }
}
