/*
 * A plain View with only the two standard constructors; it adds no drawing or measuring of its own
 * beyond View's.
 */
package com.mirotra.customer.core.common.views.floorplan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The drawing of a room's floor plan.
 */
public class FloorplanView extends View {

	public FloorplanView(Context context) {
		super(context);
	}

	public FloorplanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
