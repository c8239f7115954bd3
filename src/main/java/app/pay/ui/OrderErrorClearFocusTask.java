/*
 * Runnable that removes the focus style from the pay activity's current view; the activity comes
 * from the PayResultHandler given at construction.
 */
package app.pay.ui;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 清除当前视图的焦点样式
public class OrderErrorClearFocusTask implements Runnable {

    public final PayResultHandler owner;

    public OrderErrorClearFocusTask(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The current view is looked up at run time, then its style is cleared.
        DangBeiPayActivity.clearFocusStyle(owner.activity, DangBeiPayActivity.getCurrentView(owner.activity));
    }
}
