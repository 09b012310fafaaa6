package com.mirotra.customer.core.common.views.floorplan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mirotra.customer.core.common.misc.FloorplanContract;
import com.mirotra.customer.core.common.network.floorplan.Floorplan;
import com.mirotra.customer.core.common.network.floorplan.Table;
import com.mirotra.customer.core.order.network.dto.CategoryItem;

import java.util.List;

/**
 * Holds the floor plan of one room and the table picked on it.
 */
public class FloorplanParentView extends FrameLayout {

	private String selectedTableId;
	private final LinearLayout tableList;

	public FloorplanParentView(Context context) {
		this(context, null);
	}

	public FloorplanParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tableList = new LinearLayout(context);
		tableList.setOrientation(LinearLayout.VERTICAL);
		addView(tableList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shows the floor plan's tables; a tap on one tells the contract. With the free tables of the
	 * reservation window given (items whose id is a table's id), only those can be picked; null
	 * lets every table be picked. A null floor plan shows nothing.
	 */
	public void setFloorplan(Floorplan floorplan, FloorplanContract contract, List<CategoryItem> freeTables) {
		tableList.removeAllViews();
		if (floorplan == null || floorplan.tables == null) {
			return;
		}
		for (Table table : floorplan.tables) {
			Button button = new Button(getContext());
			button.setText(table.tableName);
			button.setTag(table.id);
			button.setEnabled(freeTables == null || isFree(table, freeTables));
			button.setOnClickListener(v -> contract.onFloorPlanSelected(floorplan, table));
			tableList.addView(button);
		}
		markSelected();
	}

	private static boolean isFree(Table table, List<CategoryItem> freeTables) {
		for (CategoryItem item : freeTables) {
			if (item.id != null && item.id.equals(table.id)) return true;
		}
		return false;
	}

	private void markSelected() {
		for (int i = 0; i < tableList.getChildCount(); i++) {
			View child = tableList.getChildAt(i);
			child.setSelected(selectedTableId != null && selectedTableId.equals(child.getTag()));
		}
	}

	/**
	 * Marks the table with this id as picked; null picks none.
	 */
	public void setSelectedTableId(String tableId) {
		selectedTableId = tableId;
		markSelected();
		invalidate();
	}
}
