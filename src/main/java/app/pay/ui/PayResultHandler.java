/*
 * Turns message codes into changes on the activity's screen, running on the thread whose Looper
 * was current when it was created. Code 1 styles the s and u panels, and codes 2 and 3 each make a
 * single call. Codes 1001 to 1010 mostly build a tip view with the three-argument a, add it to B
 * and post a follow-up task that fires 3000 ms later; 1007 instead resets the code input for
 * another try.
 */
package app.pay.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.pay.ui.log.Logger;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class PayResultHandler extends Handler {
    public final DangBeiPayActivity activity;

    public PayResultHandler(DangBeiPayActivity dangbeiPayActivity) {
        this.activity = dangbeiPayActivity;
    }

    @Override // android.os.Handler
    @SuppressLint({"SetTextI18n"})
    public void handleMessage(Message message) {
        Logger.d("msg.what = " + message.what);
        switch (message.what) {
            case 1:
                int parseColor = Color.parseColor("#FF303133");
                int parseColor2 = Color.parseColor("#FF232325");
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(parseColor);
                // Radii run as x,y pairs for top-left, top-right, bottom-right and bottom-left, so
                // this drawable rounds only its right-hand corners by 20 px and the one below only
                // its left-hand corners.
                gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 20.0f, 20.0f, 20.0f, 20.0f, 0.0f, 0.0f});
                // A stroke width of 0 means no outline is drawn.
                gradientDrawable.setStroke(0, 0);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(parseColor2);
                gradientDrawable2.setCornerRadii(new float[]{20.0f, 20.0f, 0.0f, 0.0f, 0.0f, 0.0f, 20.0f, 20.0f});
                gradientDrawable2.setStroke(0, 0);
                // s gets the right-rounded drawable in #FF303133, a slightly lighter grey than u's
                // left-rounded #FF232325; the layout params from r and t are applied before the
                // backgrounds.
                DangBeiPayActivity.s(this.activity).setLayoutParams(DangBeiPayActivity.r(this.activity));
                DangBeiPayActivity.s(this.activity).setBackgroundDrawable(gradientDrawable);
                DangBeiPayActivity.u(this.activity).setLayoutParams(DangBeiPayActivity.t(this.activity));
                DangBeiPayActivity.u(this.activity).setBackgroundDrawable(gradientDrawable2);
                // v runs only after both panels have their params and backgrounds.
                DangBeiPayActivity.v(this.activity);
                return;
            case 2:
                DangBeiPayActivity.w(this.activity);
                return;
            case 3:
                if (DangBeiPayActivity.x(this.activity) != null) {
                    DangBeiPayActivity.x(this.activity).cancel();
                    return;
                }
                return;
            // Any other code, 1009 included, is dropped without effect.
            default:
                return;
            case 1001:
                // a receives 1 before the tip is built, and y() > 0 chooses z over A; 1008 and
                // 1010 open with the same pattern.
                DangBeiPayActivity.a(this.activity, 1);
                if (DangBeiPayActivity.y(this.activity) > 0) {
                    DangBeiPayActivity.z(this.activity);
                } else {
                    DangBeiPayActivity.A(this.activity);
                }
                // The tip says the payment succeeded and a redirect follows; it is built with type
                // 1, matching the value a received above.
                DangBeiPayActivity.B(this.activity).addView(DangBeiPayActivity.a(this.activity, 1, "支付成功！正在为您跳转，请稍后..."));
                // new Handler() binds to this thread's Looper, so PaySuccessClearFocusTask runs on
                // the same thread about 3000 ms later.
                new Handler().postDelayed(new PaySuccessClearFocusTask(this), 3000L);
                return;
            case 1002:
                // D's animation is stopped, and D is detached from s only when s holds it, since
                // indexOfChild returns -1 otherwise; 1007 repeats this step.
                if (DangBeiPayActivity.D(this.activity) != null) {
                    DangBeiPayActivity.D(this.activity).clearAnimation();
                    if (DangBeiPayActivity.s(this.activity).indexOfChild(DangBeiPayActivity.D(this.activity)) != -1) {
                        DangBeiPayActivity.s(this.activity).removeView(DangBeiPayActivity.D(this.activity));
                    }
                }
                // a receives 2 for 1002 and 1010, 1 for 1001 and 1008, 3 for 1003 and 1004, 5 for
                // 1005 and 6 for 1006.
                DangBeiPayActivity.a(this.activity, 2);
                // With y() > 0 the server's text is shown, so message.obj must be set. Otherwise a
                // fixed failure text is shown and PayFailClearFocusTask is scheduled as well.
                if (DangBeiPayActivity.y(this.activity) > 0) {
                    DangBeiPayActivity.z(this.activity);
                    DangBeiPayActivity dangbeiPayActivity = this.activity;
                    DangBeiPayActivity.a(dangbeiPayActivity, DangBeiPayActivity.a(dangbeiPayActivity, 2, message.obj.toString()));
                } else {
                    DangBeiPayActivity.A(this.activity);
                    DangBeiPayActivity dangbeiPayActivity2 = this.activity;
                    DangBeiPayActivity.a(dangbeiPayActivity2, DangBeiPayActivity.a(dangbeiPayActivity2, 2, "支付失败！请稍后再试..."));
                    new Handler().postDelayed(new PayFailClearFocusTask(this), 3000L);
                }
                DangBeiPayActivity.B(this.activity).addView(DangBeiPayActivity.E(this.activity));
                // Scheduled in both branches; in the else branch both tasks fire at about 3000
                // ms.
                new Handler().postDelayed(new PayFailHideToastTask(this), 3000L);
                return;
            case 1003:
                // G must already exist when 1003 arrives, because B is added to it below without a
                // null check; G ends with B as its only child and becomes the content view.
                if (DangBeiPayActivity.G(this.activity) != null) {
                    DangBeiPayActivity.G(this.activity).removeAllViews();
                }
                DangBeiPayActivity.a(this.activity, 3);
                DangBeiPayActivity.B(this.activity).addView(DangBeiPayActivity.a(this.activity, 3, "订单信息获取失败，参数不正确..."));
                DangBeiPayActivity.G(this.activity).addView(DangBeiPayActivity.B(this.activity));
                this.activity.setContentView(DangBeiPayActivity.G(this.activity));
                new Handler().postDelayed(new OrderErrorClearFocusTask(this), 3000L);
                return;
            case 1004:
                DangBeiPayActivity.a(this.activity, true);
                // The Bundle must carry a "message" entry, because get returns null for a missing
                // key and toString then throws a NullPointerException.
                String text = message.getData().get("message").toString();
                if (DangBeiPayActivity.G(this.activity) != null) {
                    // G is hidden and emptied, and B itself becomes the
                    // content view.
                    DangBeiPayActivity.G(this.activity).setVisibility(View.INVISIBLE);
                    DangBeiPayActivity.G(this.activity).removeAllViews();
                }
                DangBeiPayActivity.a(this.activity, 3);
                DangBeiPayActivity.B(this.activity).addView(DangBeiPayActivity.a(this.activity, 3, text));
                this.activity.setContentView(DangBeiPayActivity.B(this.activity));
                // MessageClearFocusTask follows after 3000 ms, as each of the other error screens
                // does with its own task.
                new Handler().postDelayed(new MessageClearFocusTask(this), 3000L);
                return;
            case 1005:
                DangBeiPayActivity.a(this.activity, 5);
                // 1005 and 1006 follow 1003's layout: tip into B, B into G, G as content view,
                // then a clear-focus task after 3000 ms.
                DangBeiPayActivity.B(this.activity).addView(DangBeiPayActivity.a(this.activity, 5, "DANGBeiKey不正确"));
                DangBeiPayActivity.G(this.activity).addView(DangBeiPayActivity.B(this.activity));
                this.activity.setContentView(DangBeiPayActivity.G(this.activity));
                new Handler().postDelayed(new KeyErrorClearFocusTask(this), 3000L);
                return;
            case 1006:
                // a receives 6 here, while the tip view is built with type 5, the same type that
                // 1005 uses.
                DangBeiPayActivity.a(this.activity, 6);
                DangBeiPayActivity.B(this.activity).addView(DangBeiPayActivity.a(this.activity, 5, "网络连接超时，请查看网络状态"));
                DangBeiPayActivity.G(this.activity).addView(DangBeiPayActivity.B(this.activity));
                this.activity.setContentView(DangBeiPayActivity.G(this.activity));
                new Handler().postDelayed(new TimeoutClearFocusTask(this), 3000L);
                return;
            case 1007:
                if (DangBeiPayActivity.D(this.activity) != null) {
                    DangBeiPayActivity.D(this.activity).clearAnimation();
                    if (DangBeiPayActivity.s(this.activity).indexOfChild(DangBeiPayActivity.D(this.activity)) != -1) {
                        DangBeiPayActivity.s(this.activity).removeView(DangBeiPayActivity.D(this.activity));
                    }
                }
                // The input is cleared and re-hinted so a new verification code
                // can be entered.
                DangBeiPayActivity.H(this.activity).setVisibility(View.VISIBLE);
                DangBeiPayActivity.I(this.activity).setText("");
                DangBeiPayActivity.I(this.activity).setHint("请输入验证码");
                DangBeiPayActivity.a(this.activity, "");
                DangBeiPayActivity.c(this.activity, 1);
                DangBeiPayActivity.s(this.activity).findViewById(1).requestFocus();
                DangBeiPayActivity.J(this.activity).setVisibility(View.GONE);
                // Dimming to half opacity depends on K alone.
                if (DangBeiPayActivity.K(this.activity) != 0) {
                    DangBeiPayActivity.I(this.activity).setAlpha(0.5f);
                }
                // Views 101, 102 and 103 in u stop being focusable, so key navigation can no
                // longer move onto them after the reset.
                DangBeiPayActivity.u(this.activity).findViewById(101).setFocusable(false);
                DangBeiPayActivity.u(this.activity).findViewById(102).setFocusable(false);
                DangBeiPayActivity.u(this.activity).findViewById(103).setFocusable(false);
                return;
            case 1008:
                DangBeiPayActivity.a(this.activity, 1);
                if (DangBeiPayActivity.y(this.activity) > 0) {
                    DangBeiPayActivity.z(this.activity);
                } else {
                    DangBeiPayActivity.A(this.activity);
                }
                // Follows 1001 step for step, but shows a submitted, wait-for-charge text and
                // posts SubmitSuccessClearFocusTask.
                DangBeiPayActivity.B(this.activity).addView(DangBeiPayActivity.a(this.activity, 1, "提交成功，请等扣费通知！"));
                new Handler().postDelayed(new SubmitSuccessClearFocusTask(this), 3000L);
                return;
            // Submission failed. The tip is kept in E and removed by SubmitFailHideToastTask after 3000 ms.
            case 1010:
                // Unlike 1002, the text here is fixed whatever y() returns, and only one follow-up
                // task is posted.
                DangBeiPayActivity.a(this.activity, 2);
                if (DangBeiPayActivity.y(this.activity) > 0) {
                    DangBeiPayActivity.z(this.activity);
                } else {
                    DangBeiPayActivity.A(this.activity);
                }
                DangBeiPayActivity dangbeiPayActivity3 = this.activity;
                DangBeiPayActivity.a(dangbeiPayActivity3, DangBeiPayActivity.a(dangbeiPayActivity3, 2, "提交失败，请重试！"));
                DangBeiPayActivity.B(this.activity).addView(DangBeiPayActivity.E(this.activity));
                new Handler().postDelayed(new SubmitFailHideToastTask(this), 3000L);
                return;
        }
    }
}
