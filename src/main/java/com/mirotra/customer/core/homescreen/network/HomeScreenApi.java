/*
 * Retrofit declaration of the home screen content request. Both methods call the same GET endpoint
 * and send the token in an "Auth" header; the second also adds regionId and storeId as query
 * parameters.
 */
package com.mirotra.customer.core.homescreen.network;

import com.mirotra.customer.core.homescreen.network.responses.HomeScreenResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HomeScreenApi {

    @GET("Global/GetHomeScreenContent")
    Call<HomeScreenResponse> getHomeScreen(@Header(value = "Auth") String token);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null ids sends the
     * same request as the token-only form.
     */
    @GET("Global/GetHomeScreenContent")
    Call<HomeScreenResponse> getHomeScreen(@Query(value = "regionId") String regionId, @Query(value = "storeId") String storeId,
                                           @Header(value = "Auth") String token);


}
