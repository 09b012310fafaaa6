package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * A frame layout that hands the window insets to every child, not only to the first one that
 * consumes them.
 */
public class InsetsFrameLayout extends FrameLayout {

	public InsetsFrameLayout(Context context) {
		super(context);
	}

	public InsetsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).dispatchApplyWindowInsets(insets);
		}
		return insets;
	}
}
