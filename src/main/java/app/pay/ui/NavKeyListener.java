/*
 * Key listener that only acts on key-down events: it redirects left presses from some views and
 * blocks up presses from others.
 */
package app.pay.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 按键处理（仅 ACTION_DOWN）：
// - 在 1、5 号视图按左：焦点回到左侧布局的 103 号视图并消费按键
// - 在 1~4 号视图按上：输入模式不是 1 时消费按键（屏蔽上方向）
public class NavKeyListener implements View.OnKeyListener {

    public final DangBeiPayActivity activity;

    public NavKeyListener(DangBeiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up events fall through to the final return false, so they are never consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (v.getId() == 1 || v.getId() == 5) {
                DangBeiPayActivity.getLeftLayout(activity).findViewById(103).requestFocus();
                // Consuming the event stops the default focus search, so focus lands only on view
                // 103.
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (v.getId() == 1 || v.getId() == 2 || v.getId() == 3 || v.getId() == 4) {
                // Worked case: with input mode 2, an up press on view 3 is swallowed and focus
                // stays put. With mode 1 it falls through and default navigation runs.
                if (DangBeiPayActivity.getInputMode(activity) != 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
