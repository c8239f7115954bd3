/*
 * Delayed task that removes the toast. It empties the toast container, clears the activity's toast
 * reference and reports the removal.
 */
package app.pay.ui;

import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// SendCodeClickListener 里延迟执行的 Runnable：移除提示视图。
// 用法：new Handler().postDelayed(new RemoveToastRunnable(this), 2000);
public class RemoveToastRunnable implements Runnable {

    public final SendCodeClickListener owner;

    public RemoveToastRunnable(SendCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // SendCodeClickListener posts a new runnable on every short-input click, even when a toast
        // is already up. The first one to run removes it, and later ones find null and do nothing.
        if (DangBeiPayActivity.getToastView(owner.activity) != null) {
            // removeAllViews empties the whole container, not only the toast view.
            DangBeiPayActivity.getToastContainer(owner.activity).removeAllViews();
            DangBeiPayActivity.setToastView(owner.activity, (View) null);
            DangBeiPayActivity.onToastRemoved(owner.activity);
        }
    }
}
