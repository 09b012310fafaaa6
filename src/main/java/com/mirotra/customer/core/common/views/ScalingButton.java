/*
 * Shrinks the button to 90% on both axes while it is pressed and restores full size on release, by
 * hooking setPressed, which the view calls whenever its pressed state changes.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shrinks a little while it is pressed.
 */
public class ScalingButton extends AppCompatButton {

	private static final float PRESSED_SCALE = 0.9f;

	public ScalingButton(Context context) {
		super(context);
	}

	public ScalingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Scaling is about the view's pivot, by default its centre, and changes only drawing, so
		// layout bounds stay put.
		setScaleX(pressed ? PRESSED_SCALE : 1f);
		setScaleY(pressed ? PRESSED_SCALE : 1f);
	}
}
