/*
 * Focus listener that logs each focus change, then applies the activity's focus style on gain and
 * clears it on loss.
 */
package app.pay.ui;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 焦点变化时记录日志，并切换视图的焦点样式
public class FocusLogListener implements View.OnFocusChangeListener {

    public final DangBeiPayActivity activity;

    public FocusLogListener(DangBeiPayActivity activity) {
        this.activity = activity;
    }

    /**
     * The lint suppression only silences a resource-type warning. It does not change behaviour.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The log fires for both gaining and losing focus, so one focus move between two such
        // views logs twice.
        Log.d("tag", "onFocusChange");
        if (hasFocus) {
            DangBeiPayActivity.applyFocusStyle(activity, v);
        } else {
            DangBeiPayActivity.clearFocusStyle(activity, v);
        }
    }
}
