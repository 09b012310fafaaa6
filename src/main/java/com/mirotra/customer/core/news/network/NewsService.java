package com.mirotra.customer.core.news.network;

import com.mirotra.customer.core.news.network.list.NewsDetailsResponse;

import j.i_2;

public interface NewsService {

    /**
     * Resolves to true only when the news list has at least one item.
     */
    i_2<Boolean> hasNews(String tenantId);

    i_2<NewsDetailsResponse> getNewsDetails(String newsId, String tenantId);

}
