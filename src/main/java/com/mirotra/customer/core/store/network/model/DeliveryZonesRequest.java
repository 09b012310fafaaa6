package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Asks for a tenant's delivery zones as they stand at a date, around a store.
 */
public class DeliveryZonesRequest {

    @SerializedName("tenantId")
    public final String tenantId;

    @SerializedName("date")
    public final Date date;

    @SerializedName("storeId")
    public final String storeId;

    public DeliveryZonesRequest(String tenantId, Date date, String storeId) {
        this.tenantId = tenantId;
        this.date = date;
        this.storeId = storeId;
    }
}
