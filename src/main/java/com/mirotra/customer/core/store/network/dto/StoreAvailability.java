package com.mirotra.customer.core.store.network.dto;

import com.google.gson.annotations.SerializedName;

import app.common.model.Currency;

/**
 * A store's present state: open, taking orders, enabled, tracking its stop list, and the
 * currency and tenant it sells in.
 */
public class StoreAvailability {

    /** The id of the store's tenant. */
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /** The store's own id. */
    @SerializedName("tenant")
    public String tenant;

    @SerializedName("currency")
    public Currency currency;

    @SerializedName("open")
    private boolean open;

    @SerializedName("available")
    private boolean available;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("trackStopList")
    private boolean trackStopList;

    public boolean isOpen() {
        return open;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean trackStopList() {
        return trackStopList;
    }
}
