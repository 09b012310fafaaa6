package com.mirotra.customer.core.common.network.floorplan;

import com.google.gson.annotations.SerializedName;

/**
 * A table of a store's floor plan, as an order names it: its id and the name shown to the guest.
 */
public class Table {

    @SerializedName("id")
    public String id;

    @SerializedName("tableName")
    public String tableName;
}
