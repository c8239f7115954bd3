/*
 * Exit confirmation built on CommonDialog's type 2 layout: a title glyph drawn in the IconFont
 * typeface, a message, and exit and cancel buttons. The constructor sets null listeners, so either
 * button only dismisses until setButtonListeners supplies handlers.
 */
package app.account.ui;

import android.content.Context;
import android.view.View;

import account.util.IconFont;
import app.res.DimenRes;
import app.res.StringResources;
import app.res.StyleResources;
import app.res.ColorRes;

/**
 * Function: 点击退出后的确认弹框
 */

public class ExitConfirmDialog extends CommonDialog {

    public ExitConfirmDialog(Context context) {
        super(context, StyleResources.Dialog_Fullscreen, 2);
        setupViews();
    }

    public final void setupViews() {
        setTitleStyle(
                "\ue6fc",
                IconFont.getIconTypeface(getContext()),
                getContext().getResources().getDimensionPixelSize(DimenRes.dimen_90px),
                getContext().getResources().getColor(ColorRes.dialog_title_icon_color));
        setMessageRes(StringResources.content_pay_comfirm_exitdlg,
                getContext().getResources().getDimensionPixelSize(DimenRes.dimen_44px));
        setConfirmButtonRes(StringResources.exit, null);
        setCancelButtonRes(StringResources.cancel, null);
    }

    public void setButtonListeners(View.OnClickListener confirmListener,
                              View.OnClickListener cancelListener) {
        // The button texts are set again because each setter takes text and listener together.
        setConfirmButtonRes(StringResources.exit, confirmListener);
        setCancelButtonRes(StringResources.cancel, cancelListener);
    }

}
