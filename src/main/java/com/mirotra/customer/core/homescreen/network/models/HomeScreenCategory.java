package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.models.ImageDto;

/**
 * A menu category in the home screen's category grid (a HomeScreenRow item).
 */
public class HomeScreenCategory {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public ImageDto image;
}
