package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

/** A review's rating of one question (by the question's id), as the order detail carries it. */
public class ItemOverride {

    @SerializedName("itemId")
    public String itemId;

    @SerializedName("rating")
    public Integer rating;
}
