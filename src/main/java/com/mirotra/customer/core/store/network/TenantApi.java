package com.mirotra.customer.core.store.network;

import com.mirotra.customer.core.store.network.responses.ApiResponse;

import app.core.result.PaymentResult;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The tenant lookup: which business this app serves, by the app's host name.
 */
public interface TenantApi {

    @GET("Tenant/Get")
    Call<PaymentResult<ApiResponse>> getTenant(@Query("host") String host, @Query("tenantId") String tenantId);
}
