/*
 * Focus listener that swaps one keyboard button between its focused and normal asset backgrounds
 * and text colours.
 */
package app.pay.ui;

import android.view.View;
import android.widget.Button;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 键盘按钮焦点效果：
//   onFocus：按钮背景换成 keyboard_foc.png，字色 -13421773 (深灰)
//   onNoFocus：按钮背景换回 keyboard_nor.png，字色 -1 (白)
public class KeyboardFocusListener implements View.OnFocusChangeListener {

    public final DangBeiPayActivity activity;
    /**
     * The button stored here gets styled, not the view passed to onFocusChange. Each instance must
     * therefore be registered on the very button it holds.
     */
    public final Button button;

    public KeyboardFocusListener(DangBeiPayActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            DangBeiPayActivity.setAssetImage(activity, button, "keyboard_foc.png");
            button.setTextColor(-13421773);
        } else {
            DangBeiPayActivity.setAssetImage(activity, button, "keyboard_nor.png");
            button.setTextColor(-1);
        }
    }
}
