/*
 * Runnable that clears the focus style of the pay activity's current view, reaching the activity
 * through the PayResultHandler it was built with.
 */
package app.pay.ui;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 清除当前视图的焦点样式
public class KeyErrorClearFocusTask implements Runnable {

    public final PayResultHandler owner;

    public KeyErrorClearFocusTask(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The current view is read at run time and its focus style removed.
        DangBeiPayActivity.clearFocusStyle(owner.activity, DangBeiPayActivity.getCurrentView(owner.activity));
    }
}
