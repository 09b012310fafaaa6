/*
 * A ViewPager subclass that adds nothing: both constructors pass straight to ViewPager, so it
 * pages exactly as ViewPager does.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The promo pager of a store page.
 */
public class FakeDraggedViewPager extends ViewPager {

	public FakeDraggedViewPager(Context context) {
		super(context);
	}

	public FakeDraggedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
