/*
 * Focus listener that switches the time box and the activity's delete icon together between
 * focused and normal assets.
 */
package app.pay.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 时间框 ImageButton 焦点效果：
//   onFocus：时间框背景 time_box_foc.png + 删除按钮图标 → foc
//   onBlur ：时间框背景 time_box_nor.png + 删除按钮图标 → nor
public class TimeBoxFocusListener implements View.OnFocusChangeListener {

    public final DangBeiPayActivity activity;
    /**
     * The stored time box gets styled, not the view v passed to onFocusChange, so each instance
     * should be registered on the box it holds.
     */
    public final ImageButton timeBox;

    public TimeBoxFocusListener(DangBeiPayActivity activity, ImageButton timeBox) {
        this.activity = activity;
        this.timeBox = timeBox;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            DangBeiPayActivity.setAssetImage(activity, timeBox, "time_box_foc.png");
            // The delete icon comes from the activity, so every time box with this listener drives
            // the same icon.
            DangBeiPayActivity.setAssetImage(activity, DangBeiPayActivity.getDeleteIcon(activity), "dangbeipay_delete_foc.png");
        } else {
            DangBeiPayActivity.setAssetImage(activity, timeBox, "time_box_nor.png");
            DangBeiPayActivity.setAssetImage(activity, DangBeiPayActivity.getDeleteIcon(activity), "dangbeipay_delete.png");
        }
    }
}
