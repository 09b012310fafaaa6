package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * A new item of the menu, shown on the home screen by its picture.
 */
public class NewItem {
    @SerializedName("imageUrl")
    public String imageUrl;
}
