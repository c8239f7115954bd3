/*
 * Key listener that moves focus to view 103 in the activity's left layout on left-arrow events.
 */
package app.pay.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 方向键左：焦点移到左侧布局的 103 号视图，按键不消费
public class LeftKeyListener implements View.OnKeyListener {

    public final DangBeiPayActivity activity;

    public LeftKeyListener(DangBeiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            DangBeiPayActivity.getLeftLayout(activity).findViewById(103).requestFocus();
        }
        // The key is never consumed, and the action is not checked, so both the down and the up
        // event trigger the focus request.
        return false;
    }
}
