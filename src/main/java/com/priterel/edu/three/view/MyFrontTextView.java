/*
 * A TextView that applies the typeface stored in MyApplication.fontTypeface from each of its
 * constructors. When that field is null, it keeps the typeface it already has.
 */
package com.priterel.edu.three.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.priterel.edu.three.activity.MyApplication;

public class MyFrontTextView extends AppCompatTextView {

    public MyFrontTextView(Context context) {
        super(context);
        applyCustomTypeface();
    }

    public MyFrontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface();

    }

    public MyFrontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface();
    }

    public final void applyCustomTypeface() {
        Typeface typeface = MyApplication.fontTypeface;
        // The field is read only when this method runs. A later change to it doesn't reach
        // existing views unless applyCustomTypeface is called again.
        if (typeface == null) {
            // This re-applies the current typeface, leaving the font from the attributes or theme
            // as it is.
            this.setTypeface(this.getTypeface());
        }else {
            this.setTypeface(typeface);
        }

    }
}
