package com.mirotra.customer.core.homescreen.network.models;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.models.ImageDto;

/**
 * A promo card of the home screen's promo row: the promo (a coupon) by its id, name and flier.
 */
public class PromoBanner {
    @SerializedName(value = "id", alternate = "couponId")
    public String id;

    @SerializedName(value = "text", alternate = "name")
    public String text;

    @SerializedName(value = "image", alternate = "imageDto")
    public ImageDto image;
}
