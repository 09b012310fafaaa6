/*
 * Wraps NewsApi calls in Singles through ApiCall.execute.
 */
package com.mirotra.customer.core.news.network;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.news.network.list.NewsDetailsResponse;

import app.client.shared.core.data.api.ApiProvider;

import rx.Single;

public class NewsServiceImpl implements NewsService {
    @Override
    public Single<Boolean> hasNews(String tenantId) {
        // Read when hasNews is called, not when the request runs; in multi-tenant mode the list
        // request is scoped to tenantId.
        boolean isMulti = Application.getAppComponent().serviceTenantProvider().isMultiTenant();

        // The result is true only for a non-null response, data and item list with at least one
        // entry; an empty list gives false.
        return ApiCall.execute(() -> isMulti ? ApiProvider.getNewsApi().getNews(tenantId) : ApiProvider.getNewsApi().getNews())
                .map(r -> r != null && r.data != null && r.data.items != null && r.data.items.size() > 0);
    }

    @Override
    public Single<NewsDetailsResponse> getNewsDetails(String newsId, String tenantId) {
        return ApiCall.execute(() -> ApiProvider.getNewsApi().getNewsDetails(newsId, tenantId));
    }

}
