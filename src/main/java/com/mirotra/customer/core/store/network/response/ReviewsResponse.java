package com.mirotra.customer.core.store.network.response;

import com.google.gson.annotations.SerializedName;

import app.core.result.PaymentResult;

import java.util.Date;
import java.util.List;

/**
 * A page of a store's reviews, with the summary of all of them.
 */
public class ReviewsResponse extends PaymentResult<ReviewsResponse.Page> {

    public static class Page {
        @SerializedName("reviews")
        public List<Review> reviews;

        @SerializedName("summary")
        public Summary summary;
    }

    public static class Review {
        @SerializedName("author")
        public String author;

        /** From 1 to 5. */
        @SerializedName("rating")
        public int rating;

        @SerializedName("comment")
        public String comment;

        @SerializedName("created")
        public Date created;
    }

    /** The average rating (1 to 5) over count reviews. */
    public static class Summary {
        @SerializedName("rating")
        public float rating;

        @SerializedName("count")
        public int count;
    }
}
