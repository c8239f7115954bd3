/*
 * Runnable that takes down the pay activity's toast. If a toast view is set, it empties the toast
 * container, sets the stored toast view to null and calls onToastRemoved, in that order. The
 * activity is reached through the PayResultHandler owner.
 */
package app.pay.ui;

import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 移除提示视图
public class SubmitFailHideToastTask implements Runnable {

    public final PayResultHandler owner;

    public SubmitFailHideToastTask(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skips everything when no toast is showing, so repeated posts are harmless.
        if (DangBeiPayActivity.getToastView(owner.activity) != null) {
            DangBeiPayActivity.getToastContainer(owner.activity).removeAllViews();
            DangBeiPayActivity.setToastView(owner.activity, (View) null);
            DangBeiPayActivity.onToastRemoved(owner.activity);
        }
    }
}
