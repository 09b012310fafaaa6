package com.mirotra.customer.core.common.misc;

import com.mirotra.customer.core.common.network.floorplan.Floorplan;
import com.mirotra.customer.core.common.network.floorplan.Table;

/**
 * Hears the table picked on a floor plan. The floor plan is null when the table was found by a
 * scanned code rather than picked on a plan.
 */
public interface FloorplanContract {

    void onFloorPlanSelected(Floorplan floorplan, Table table);
}
