/*
 * Runnable that clears the focus style from the pay activity's current view, using the activity
 * held by its PayResultHandler owner.
 */
package app.pay.ui;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 清除当前视图的焦点样式
public class TimeoutClearFocusTask implements Runnable {

    public final PayResultHandler owner;

    public TimeoutClearFocusTask(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clears the focus style of whichever view is current at run time.
        DangBeiPayActivity.clearFocusStyle(owner.activity, DangBeiPayActivity.getCurrentView(owner.activity));
    }
}
