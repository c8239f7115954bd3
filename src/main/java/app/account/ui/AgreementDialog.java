/*
 * Shows agreement text in a fullscreen dialog: the constructor stores the text, and onCreate
 * inflates the layout and puts that text into a scrollable TextView.
 */
package app.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleResources;

/**
 * 用户协议内容对话框
 */
public class AgreementDialog extends Dialog {
    public String content = "";
    /**
     * Stays null until onCreate has run and found the view in the inflated layout.
     */
    public TextView textView = null;

    public AgreementDialog(Context context, String agreement) {
        super(context, StyleResources.MenuDialog_Fullscreen);
        content = agreement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.pay_agreement);

        textView = (TextView) findViewById(IdRes.agreement_text);
        textView.setText(content);
        // Without a movement method a plain TextView does not scroll, so long agreement text would
        // be cut off.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
