package com.mirotra.customer.core.store.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.models.ImageDto;

/**
 * A label on a menu item: its text, an optional icon, and a background colour (0: none).
 */
public class TagInfo {

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("color")
    public int color;
}
