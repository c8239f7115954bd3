/*
 * Runnable that clears the current view's focus style on the pay activity held by its
 * PayResultHandler owner.
 */
package app.pay.ui;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 清除当前视图的焦点样式
public class PayFailClearFocusTask implements Runnable {

    public final PayResultHandler owner;

    public PayFailClearFocusTask(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clears whatever view is current at run time, not at post time.
        DangBeiPayActivity.clearFocusStyle(owner.activity, DangBeiPayActivity.getCurrentView(owner.activity));
    }
}
