/*
 * Key listener that pulls focus back to view 103 in the activity's left layout whenever a
 * left-arrow event arrives.
 */
package app.pay.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 方向键左：焦点移到左侧布局的 103 号视图，按键不消费
public class BackToInputKeyListener implements View.OnKeyListener {

    public final DangBeiPayActivity activity;

    public BackToInputKeyListener(DangBeiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The action is not checked, so both the down and the up event of one left press request
        // focus.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            DangBeiPayActivity.getLeftLayout(activity).findViewById(103).requestFocus();
        }
        // Returning false leaves the key unconsumed, so normal focus handling still sees it.
        return false;
    }
}
