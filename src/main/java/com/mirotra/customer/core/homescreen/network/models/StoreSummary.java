/*
 * Gson model with a coordinate pair, an openedStores figure and an image. Every number is parsed
 * as a double, and a numeric field missing from the JSON stays 0.0.
 */
package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.models.ImageDto;

public class StoreSummary{

    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("openedStores")
    public double openedStores;
    @SerializedName("image")
    public ImageDto image;
}
