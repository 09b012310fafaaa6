/*
 * Names the field a list is sorted by and whether the order is descending; Gson writes both under
 * their own names.
 */
package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sorts a filtered list by one field.
 */
public class SortFilter {

    @SerializedName("field")
    public String field;

    @SerializedName("descending")
    public boolean descending;

    public SortFilter(String field, boolean descending) {
        this.field = field;
        this.descending = descending;
    }
}
