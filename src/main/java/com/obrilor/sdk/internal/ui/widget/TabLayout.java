/*
 * Draws a focus decoration over a horizontal LinearLayout. The constructor takes the decoration
 * from the styled indicator attribute, or falls back to a built-in drawable resource, and draw()
 * paints it after the normal pass so it sits on top of the children.
 */
package com.obrilor.sdk.internal.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.res.DrawableRes;
import app.sdk.core.res.StyleableRes;
import app.sdk.core.ui.widget.focus.FocusDrawable;

public class TabLayout extends LinearLayout {
    public FocusDrawable focusDrawable;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Enables drawing so the draw() override runs even when no background is set.
        setWillNotDraw(false);
        // With no attributes, focusDrawable stays null and draw() paints no decoration.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    StyleableRes.Indicator);
            Drawable drawable = a.getDrawable(StyleableRes.Indicator_focus);
            if(drawable != null){
                focusDrawable = new FocusDrawable(drawable);
            }
            if(focusDrawable == null){
                focusDrawable = new FocusDrawable(context.getResources(), DrawableRes.indicator_focus);
            }
            a.recycle();
        }
        setFocusable(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (focusDrawable != null) {
            focusDrawable.drawFocus(canvas, this);
        }
    }

    public void setFocusDrawable(Drawable focusDrawable) {
        // A null argument is ignored, so the previous decoration is kept.
        if(focusDrawable != null) {
            this.focusDrawable = new FocusDrawable(focusDrawable);
            invalidate();
        }
    }


}
