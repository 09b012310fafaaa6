package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A vending fridge, found by its serial number; it belongs to a store.
 */
public class Device {

    @SerializedName("id")
    public String id;

    @SerializedName("serial")
    public String serial;

    @SerializedName("storeId")
    public String storeId;
}
