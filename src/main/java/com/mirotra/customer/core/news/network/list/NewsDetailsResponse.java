/*
 * Response type extending PaymentResult with NewsDetails itself as its type argument.
 */
package com.mirotra.customer.core.news.network.list;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.news.network.detail.NewsDetails;

import app.core.result.PaymentResult;

import java.util.List;

public class NewsDetailsResponse extends PaymentResult<NewsDetails> {
    public static class NewsDetailsPage {
        @SerializedName("results")
        public List<NewsDetails> details;
    }
}
