package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * An item of a store's menu that is sold in a time window (Menu/GetItems), with the category it
 * belongs to. Reservable tables are such items: a floor plan's id is their category and a table's
 * id is the item's id, so the items of a floor plan are its tables free in the window.
 */
public class CategoryItem {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("categoryId")
    public String categoryId;
}
