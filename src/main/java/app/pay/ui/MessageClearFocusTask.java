/*
 * Runnable that uses its PayResultHandler's activity to clear the focus style from that activity's
 * current view.
 */
package app.pay.ui;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 清除当前视图的焦点样式
public class MessageClearFocusTask implements Runnable {

    public final PayResultHandler owner;

    public MessageClearFocusTask(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Uses the view that is current when this runs, not when posted.
        DangBeiPayActivity.clearFocusStyle(owner.activity, DangBeiPayActivity.getCurrentView(owner.activity));
    }
}
