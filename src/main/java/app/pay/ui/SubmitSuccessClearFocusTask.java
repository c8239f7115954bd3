/*
 * Runnable that removes the focus style from the pay activity's current view, with the activity
 * taken from the PayResultHandler passed in.
 */
package app.pay.ui;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 清除当前视图的焦点样式
public class SubmitSuccessClearFocusTask implements Runnable {

    public final PayResultHandler owner;

    public SubmitSuccessClearFocusTask(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The current view is resolved when run, not when the task was created.
        DangBeiPayActivity.clearFocusStyle(owner.activity, DangBeiPayActivity.getCurrentView(owner.activity));
    }
}
