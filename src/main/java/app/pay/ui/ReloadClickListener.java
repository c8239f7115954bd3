/*
 * On click, calls b with true and then N, then empties G and adds O's view with layout params from
 * LayoutParamsFactory.create(0, 0, 652, 790, false), so G ends with that view as its only child.
 */
package app.pay.ui;

import android.view.View;

import app.pay.ui.common.util.LayoutParamsFactory;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class ReloadClickListener implements View.OnClickListener {
    public final DangBeiPayActivity activity;

    public ReloadClickListener(DangBeiPayActivity dangBeiPayActivity){

        this.activity=dangBeiPayActivity;
    }

    public void onClick(View view){
        DangBeiPayActivity.b(this.activity,true);
        DangBeiPayActivity.N(this.activity);
        DangBeiPayActivity.G(this.activity).removeAllViews();
        DangBeiPayActivity.G(this.activity).addView(DangBeiPayActivity.O(this.activity), LayoutParamsFactory.create(0,0,652,790,false));
    }
}
