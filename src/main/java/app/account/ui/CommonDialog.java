/*
 * Two-button dialog whose layout and view ids depend on a type code. The constructor picks a
 * layout and setupButtons binds the title, content and button views for that layout. Setters fill
 * text and store listeners, and onClick routes a click to the stored listener by button id and
 * then dismisses.
 */
package app.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutRes;

/**
 * 显示title的对话框
 */

public class CommonDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public TextView subtitleView;
    public TextView contentView;
    public Button confirmButton;
    public Button cancelButton;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    /**
     * Type 5 uses common_dialog2 and type 2 uses common_dialog3; any other type sets no content,
     * and setupButtons then leaves every view field null.
     */
    public CommonDialog(Context context, int stylRes, int type) {
        super(context, stylRes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (type == 5) {
            setContentView(LayoutRes.common_dialog2);
        } else if (type == 2) {
            setContentView(LayoutRes.common_dialog3);
        }
        setupButtons(type);
    }

    /**
     * Type 5 binds a subtitle and two confirm ids, with the second acting as cancel; type 2 binds
     * confirm and cancel but no subtitle, so subtitleView stays null.
     */
    public final void setupButtons(int type) {
        int resId;
        if (type == 5) {
            titleView = (TextView) findViewById(IdRes.dialog_title1);
            subtitleView = (TextView) findViewById(IdRes.dialog_title2);
            contentView = (TextView) findViewById(IdRes.dialog_content);
            confirmButton = (Button) findViewById(IdRes.dialog_btn_confirm1);
            confirmButton.setOnClickListener(this);
            resId = IdRes.dialog_btn_confirm2;
        } else {
            if (type != 2) {
                return;
            }
            titleView = (TextView) findViewById(IdRes.dialog_title);
            contentView = (TextView) findViewById(IdRes.dialog_content);
            confirmButton = (Button) findViewById(IdRes.dialog_btn_confirm);
            confirmButton.setOnClickListener(this);
            resId = IdRes.dialog_btn_cancel;
        }
        // Both branches reach here with resId naming the second button of their layout.
        cancelButton = (Button) findViewById(resId);
        cancelButton.setOnClickListener(this);
    }

    public void setMessageRes(int msgRes, int textSizeRes) {
        setMessageSize(getContext().getResources().getString(msgRes), textSizeRes);
    }

    public void setConfirmButtonRes(int textRes, View.OnClickListener l) {
        setConfirmButton(getContext().getResources().getString(textRes), l);
    }

    /**
     * textSizeRes is applied as a pixel value, not resolved as a resource; 0 keeps the layout's
     * size.
     */
    public void setMessageSize(String msg, int textSizeRes) {
        if (contentView != null) {
            contentView.setText(msg);
        }
        if (textSizeRes != 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSizeRes);
        }
    }

    /**
     * A null typeface or a zero size or colour keeps the layout's default for that attribute.
     */
    public void setTitleStyle(String title, Typeface typeface, int textSize, int textColor) {
        titleView.setText(title);
        if (typeface != null) {
            titleView.setTypeface(typeface);
        }
        if (textSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        }
        if (textColor != 0) {
            titleView.setTextColor(textColor);
        }
    }

    /**
     * The listener is only stored; onClick reads it at click time, so a later call replaces it.
     */
    public void setConfirmButton(String confirmButtonText, View.OnClickListener l) {
        confirmButton.setText(confirmButtonText);
        confirmListener = l;
    }

    public void setCancelButtonRes(int textRes, View.OnClickListener l) {
        setCancelButton(getContext().getResources().getString(textRes), l);
    }

    public void setCancelButton(String cancelButtonText, View.OnClickListener l) {
        if (cancelButton != null) {
            cancelButton.setText(cancelButtonText);
        }
        cancelListener = l;
    }

    /**
     * Clicks on confirm1 or confirm go to the confirm listener and clicks on confirm2 or cancel go
     * to the cancel listener; any other view falls back to confirm.
     */
    @Override
    public void onClick(View v) {
        View.OnClickListener listener;
        if (v.getId() == IdRes.dialog_btn_confirm1 || v.getId() == IdRes.dialog_btn_confirm) {
            listener = confirmListener;
        } else if (v.getId() == IdRes.dialog_btn_confirm2 || v.getId() == IdRes.dialog_btn_cancel) {
            listener = cancelListener;
        } else {
            listener = confirmListener;
        }
        if (listener != null) {
            listener.onClick(v);
        }
        // The dialog closes after every click, including when no listener is set.
        dismiss();
    }
}
