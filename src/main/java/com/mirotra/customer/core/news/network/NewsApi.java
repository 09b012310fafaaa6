/*
 * Retrofit calls for news: details by news and tenant id, and the news list either unscoped or
 * scoped to one tenant.
 */
package com.mirotra.customer.core.news.network;

import com.mirotra.customer.core.news.network.list.NewsDetailsResponse;
import com.mirotra.customer.core.news.network.list.NewsListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewsApi {
    @GET("global/GetNews")
    Call<NewsDetailsResponse> getNewsDetails(@Query("newsId") String newsId, @Query("tenantId") String tenantId);

    @GET("global/GetNewsList")
    Call<NewsListResponse> getNews();

    /**
     * Same endpoint as the overload with no arguments, with tenantId added as a query parameter.
     */
    @GET("global/GetNewsList")
    Call<NewsListResponse> getNews(@Query("tenantId") String tenantId);

}
