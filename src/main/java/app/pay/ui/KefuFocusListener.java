/*
 * Focus listener for the customer-service button: it recolours the shared background drawable,
 * swaps the icon asset and text colour, and on gain shows the service tips text.
 */
package app.pay.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 客服按钮焦点监听：切换背景色、图标和字色，获得焦点时显示提示文字
public class KefuFocusListener implements View.OnFocusChangeListener {

    public final DangBeiPayActivity activity;
    /**
     * The GradientDrawable is held by reference, so setColor recolours whichever view draws with
     * it. No view background is set here.
     */
    public final GradientDrawable kefuBackground;
    public final ImageView kefuImage;
    public final TextView kefuText;

    public KefuFocusListener(DangBeiPayActivity activity, GradientDrawable kefuBackground,
                             ImageView kefuImage, TextView kefuText) {
        this.activity = activity;
        this.kefuBackground = kefuBackground;
        this.kefuImage = kefuImage;
        this.kefuText = kefuText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            kefuBackground.setColor(Color.parseColor("#FFF0C41C"));
            DangBeiPayActivity.setAssetImage(activity, kefuImage, "icon_kefu_foc.png");
            kefuText.setTextColor(Color.parseColor("#FF333333"));
            // Only the gain branch writes the tips view, and the loss branch never clears it. The
            // service tips therefore stay on screen until other code replaces them.
            DangBeiPayActivity.getTipsView(activity).setText(DangBeiPayActivity.getServiceTips(activity));
        } else {
            kefuBackground.setColor(Color.parseColor("#26FFFFFF"));
            DangBeiPayActivity.setAssetImage(activity, kefuImage, "icon_kefu_nor.png");
            kefuText.setTextColor(Color.parseColor("#4DFFFFFF"));
        }
    }
}
