/*
 * Handles the phone-number submit button. Short input shows a toast that a delayed
 * RemoveToastRunnable takes down. Full input is split at its separators into an 11-digit number,
 * the loading view is shown, and the number is submitted.
 */
package app.pay.ui;

import android.os.Handler;
import android.view.View;

import app.pay.ui.util.layout.LayoutParamsFactory;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 手机号提交按钮点击：
// - 输入不足 13 位 → 显示"请输入11位的手机号"提示，2 秒后移除；
// - 否则：去掉分隔符得到手机号，显示加载视图并提交。
public class SendCodeClickListener implements View.OnClickListener {

    public final DangBeiPayActivity activity;

    public SendCodeClickListener(DangBeiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The length comes from the input view but the slicing below uses the stored input text,
        // so the two must match. Example: "123 4567 8901" gives 0–3 "123", 4–8 "4567" and 9–13
        // "8901", making "12345678901".
        if (DangBeiPayActivity.getInputView(activity).getText().toString().length() < 13) {
            // The null check stops a second toast being stacked while one is already showing.
            if (DangBeiPayActivity.getToastView(activity) == null) {
                DangBeiPayActivity.setToastView(activity,
                        DangBeiPayActivity.createToastView(activity, 2, "请输入11位的手机号"));
                DangBeiPayActivity.getToastContainer(activity).addView(DangBeiPayActivity.getToastView(activity));
                DangBeiPayActivity.onToastShown(activity);
            }
            // Handler() binds to the current thread's looper, the UI thread for a click, so the
            // removal runs there 2000 ms later.
            new Handler().postDelayed(new RemoveToastRunnable(this), 2000L);
        } else {
            // 跳过第 4、9 位的分隔符，拼出 11 位手机号
            DangBeiPayActivity.setPhoneNumber(activity,
                    DangBeiPayActivity.getInputText(activity).substring(0, 3) +
                            DangBeiPayActivity.getInputText(activity).substring(4, 8) +
                            DangBeiPayActivity.getInputText(activity).substring(9, 13));

            // A null loading view skips only the visual part. submitPhoneNumber below still runs.
            if (DangBeiPayActivity.getLoadingView(activity) != null) {
                DangBeiPayActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
                DangBeiPayActivity.getLoadingView(activity).setLayoutParams(
                        LayoutParamsFactory.create(146, 250, 300, 300, false));
                DangBeiPayActivity.getContentLayout(activity).addView(DangBeiPayActivity.getLoadingView(activity));
                DangBeiPayActivity.startLoading(activity);
            }
            DangBeiPayActivity.submitPhoneNumber(activity);
        }
    }
}
