package com.mirotra.customer.core.common.views.floorplan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the floor plan of one room and the table picked on it.
 */
public class FloorplanParentView extends FrameLayout {

	private String selectedTableId;

	public FloorplanParentView(Context context) {
		super(context);
	}

	public FloorplanParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Marks the table with this id as picked; null picks none.
	 */
	public void setSelectedTableId(String tableId) {
		selectedTableId = tableId;
		invalidate();
	}
}
