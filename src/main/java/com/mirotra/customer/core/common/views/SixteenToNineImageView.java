/*
 * Lets the image view measure its width normally, then sets its height to 9/16 of that width.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height is 9/16 of its width.
 */
public class SixteenToNineImageView extends AppCompatImageView {

	public SixteenToNineImageView(Context context) {
		super(context);
	}

	public SixteenToNineImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Overrides the height after super has measured, so the drawable's size and height params
		// are ignored; a width of 400 gives 225.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 9 / 16);
	}
}
