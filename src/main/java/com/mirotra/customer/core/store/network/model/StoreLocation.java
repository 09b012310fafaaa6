/*
 * Holds a store's coordinates and address as Gson reads them; toLatLng turns the coordinates into
 * a map position.
 */
package com.mirotra.customer.core.store.network.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * Where a store is: its coordinates and postal address.
 */
public class StoreLocation {

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("street")
    public String street;

    @SerializedName("zipCode")
    public String zipCode;

    @SerializedName("city")
    public String city;

    @SerializedName("countryCode")
    public String countryCode;

    /**
     * Builds a new LatLng on each call; coordinates missing from the JSON read as 0.0, since the
     * fields are primitive doubles.
     */
    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }
}
