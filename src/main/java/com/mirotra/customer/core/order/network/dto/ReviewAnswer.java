package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

/** The customer's stars for one review question. */
public class ReviewAnswer {

    @SerializedName("questionId")
    public String questionId;

    @SerializedName("rating")
    public Integer rating;
}
