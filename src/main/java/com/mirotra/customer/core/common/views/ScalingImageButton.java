/*
 * The image-button twin of ScalingButton: overriding setPressed scales it to 0.9 on both axes
 * while pressed and back to 1 when released.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An image button that shrinks a little while it is pressed.
 */
public class ScalingImageButton extends AppCompatImageButton {

	private static final float PRESSED_SCALE = 0.9f;

	public ScalingImageButton(Context context) {
		super(context);
	}

	public ScalingImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Scale affects only how the view is drawn, not its measured size, so neighbouring views
		// don't move.
		setScaleX(pressed ? PRESSED_SCALE : 1f);
		setScaleY(pressed ? PRESSED_SCALE : 1f);
	}
}
