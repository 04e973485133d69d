/*
 * An ImageView that measures normally and then, while square sizing is on, which is the default,
 * sets its height to its measured width.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height equals its width while the square size is enabled.
 */
public class SquareImageView extends ImageView {
	private boolean mSquareSizeEnabled = true;

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSquareSizeEnabled(boolean enabled) {
		mSquareSizeEnabled = enabled;
		// Requesting a layout makes the new setting take effect at the next measure pass.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mSquareSizeEnabled) {
			// The height spec is ignored here, so the view can come out taller than its parent
			// allowed.
			setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
		}
	}
}
