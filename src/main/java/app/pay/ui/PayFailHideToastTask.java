/*
 * Runnable that removes the pay activity's toast. When a toast view is set, it empties the toast
 * container, clears the stored toast view and then calls onToastRemoved. The activity comes from
 * the PayResultHandler owner.
 */
package app.pay.ui;

import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 移除提示视图
public class PayFailHideToastTask implements Runnable {

    public final PayResultHandler owner;

    public PayFailHideToastTask(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Does nothing if the toast is already gone, so several queued runs are harmless.
        if (DangBeiPayActivity.getToastView(owner.activity) != null) {
            DangBeiPayActivity.getToastContainer(owner.activity).removeAllViews();
            DangBeiPayActivity.setToastView(owner.activity, (View) null);
            DangBeiPayActivity.onToastRemoved(owner.activity);
        }
    }
}
