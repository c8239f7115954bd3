/*
 * Runnable that clears the focus style of the pay activity's current view, getting the activity
 * from its PayResultHandler owner.
 */
package app.pay.ui;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 清除当前视图的焦点样式
public class PaySuccessClearFocusTask implements Runnable {

    public final PayResultHandler owner;

    public PaySuccessClearFocusTask(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The current view is read when this runs, not when it is posted.
        DangBeiPayActivity.clearFocusStyle(owner.activity, DangBeiPayActivity.getCurrentView(owner.activity));
    }
}
