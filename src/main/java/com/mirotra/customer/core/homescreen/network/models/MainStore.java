package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * The main store, shown on the home screen by its picture.
 */
public class MainStore {
    @SerializedName("imageUrl")
    public String imageUrl;
}
