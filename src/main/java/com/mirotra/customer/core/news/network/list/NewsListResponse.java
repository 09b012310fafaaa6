/*
 * Response type extending PaymentResult with a page type argument; the page holds news items read
 * from results and the total read from count.
 */
package com.mirotra.customer.core.news.network.list;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.news.network.detail.NewsItem;

import app.core.result.PaymentResult;

import java.util.List;

public class NewsListResponse extends PaymentResult<NewsListResponse.NewsListPage> {

    public static class NewsListPage {
        @SerializedName("results")
        public List<NewsItem> items;

        @SerializedName("count")
        public Integer count;

        /**
         * Can return null when the server sends no count.
         */
        public Integer getCount() {
            return count;
        }
    }
}
