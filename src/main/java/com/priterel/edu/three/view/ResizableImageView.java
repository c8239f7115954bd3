/*
 * Measures the view to the height its parent gives and derives the width from the drawable's
 * intrinsic aspect ratio. With no drawable, normal ImageView measuring applies.
 */
package com.priterel.edu.three.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * ImageView根据原始比例拉伸图片
 */
public class ResizableImageView extends AppCompatImageView {

	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();

		//Only applies to drawables
		if (drawable != null) {
			int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
			// The width spec is not consulted. For example, a height of 300 with a 400x200
			// drawable gives ceil(300 * 400 / 200) = 600.
			int width = (int) Math.ceil((float) heightSize * (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight());
			setMeasuredDimension(width, heightSize);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
