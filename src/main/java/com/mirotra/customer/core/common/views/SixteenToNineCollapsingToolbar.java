/*
 * Forces a 16:9 expanded shape by replacing the parent's height spec with an exact one computed
 * from the width spec.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * A collapsing toolbar whose expanded height is 9/16 of its width.
 */
public class SixteenToNineCollapsingToolbar extends CollapsingToolbarLayout {

	public SixteenToNineCollapsingToolbar(Context context) {
		super(context);
	}

	public SixteenToNineCollapsingToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer math truncates: a width of 1080 gives 1080 * 9 / 16 = 607 (607.5 cut down);
		// whatever height the layout asked for is ignored.
		int height = View.MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
	}
}
