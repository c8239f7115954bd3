/*
 * Click listener for one of three tabs, fixed by the index given at construction. It clears the
 * focus style on the other two tab layouts and applies it to the chosen one.
 */
package app.pay.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// Tab 点击：其余两个 Tab 清除焦点样式，被点击的 Tab 应用焦点样式
public class PageNavClickListener implements View.OnClickListener {

    public final DangBeiPayActivity activity;
    /**
     * Only 0, 1 and 2 match a case. Any other index makes onClick do nothing.
     */
    public final int pageIndex;

    public PageNavClickListener(DangBeiPayActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        // Clearing comes before applying in every case, so the chosen tab ends up styled even if
        // it was already among the styled ones. Example: pageIndex 1 clears the first and third
        // tabs, then styles the second.
        switch (pageIndex) {
        case 0:
            DangBeiPayActivity.clearFocusStyle(activity, DangBeiPayActivity.getSecondTabLayout(activity));
            DangBeiPayActivity.clearFocusStyle(activity, DangBeiPayActivity.getThirdTabLayout(activity));
            DangBeiPayActivity.applyFocusStyle(activity, DangBeiPayActivity.getFirstTabLayout(activity));
            break;
        case 1:
            DangBeiPayActivity.clearFocusStyle(activity, DangBeiPayActivity.getFirstTabLayout(activity));
            DangBeiPayActivity.clearFocusStyle(activity, DangBeiPayActivity.getThirdTabLayout(activity));
            DangBeiPayActivity.applyFocusStyle(activity, DangBeiPayActivity.getSecondTabLayout(activity));
            break;
        case 2:
            DangBeiPayActivity.clearFocusStyle(activity, DangBeiPayActivity.getFirstTabLayout(activity));
            DangBeiPayActivity.clearFocusStyle(activity, DangBeiPayActivity.getSecondTabLayout(activity));
            DangBeiPayActivity.applyFocusStyle(activity, DangBeiPayActivity.getThirdTabLayout(activity));
            break;
        }
    }
}
