/*
 * Holds the delivery zones Gson reads from a reply's "zones" field.
 */
package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A tenant's delivery zones.
 */
public class DeliveryZonesResponse {

    @SerializedName("zones")
    public List<DeliveryZone> zones;
}
