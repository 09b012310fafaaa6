package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** An order review (Reviews/AddReview): the order's stars, a comment and the answers. */
public class ReviewRequest {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("comment")
    public String comment;

    @SerializedName("rating")
    public int rating;

    @SerializedName("answers")
    public List<ReviewAnswer> answers;
}
