package com.mirotra.customer.core.news.network.list;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.news.network.detail.NewsItem;

import app.client.shared.core.base.response.BaseResponse;

import java.util.List;

/**
 * The payload is one page of news: items under results and the total under count. hasNews looks
 * only at items.
 */
public class NewsListResponse extends BaseResponse<NewsListResponse.NewsListPage> {

    public static class NewsListPage {
        @SerializedName("results")
        public List<NewsItem> items;

        @SerializedName("count")
        public Integer count;

        public Integer getCount() {
            return count;
        }
    }
}
