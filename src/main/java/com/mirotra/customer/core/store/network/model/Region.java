package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A region of a tenant.
 */
public class Region {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /** The region's centre; null when the server gives none. */
    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;
}
