package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dto.Store;

import java.util.List;

/**
 * A list of stores, or of the delivery zones of stores.
 */
public class StoresResponse {

    @SerializedName("stores")
    public List<Store> stores;

    @SerializedName("zones")
    public List<DeliveryZone> zones;
}
