package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Asks whether a store takes an order for a time, optionally at the tenant's location.
 */
public class AvailabilityRequest {

    @SerializedName("storeId")
    public final String storeId;

    @SerializedName("date")
    public final Date date;

    @SerializedName("locationId")
    public final String locationId;

    public AvailabilityRequest(String storeId, Date date, String locationId) {
        this.storeId = storeId;
        this.date = date;
        this.locationId = locationId;
    }
}
