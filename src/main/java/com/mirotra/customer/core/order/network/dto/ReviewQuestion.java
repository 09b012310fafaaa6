package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A question a store asks in an order review (Reviews/GetQuestions); rating holds the customer's
 * stars for it, null until rated.
 */
public class ReviewQuestion {

    @SerializedName("id")
    public String id;

    @SerializedName("questionId")
    public String questionId;

    @SerializedName("questionText")
    public String questionText;

    @SerializedName("rating")
    public Integer rating;
}
