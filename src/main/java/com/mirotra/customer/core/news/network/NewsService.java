/*
 * Async news queries: whether any news exists for a tenant, and one entry's details.
 */
package com.mirotra.customer.core.news.network;

import com.mirotra.customer.core.news.network.list.NewsDetailsResponse;

import rx.Single;

public interface NewsService {

    Single<Boolean> hasNews(String tenantId);

    Single<NewsDetailsResponse> getNewsDetails(String newsId, String tenantId);

}
