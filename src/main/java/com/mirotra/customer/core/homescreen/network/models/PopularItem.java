package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * A popular item of the menu, shown on the home screen by its picture.
 */
public class PopularItem {
    @SerializedName("imageUrl")
    public String imageUrl;
}
