package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.common.network.models.PushSettings;
import com.mirotra.customer.core.common.network.models.PushTokenRequest;

import app.core.result.PaymentResult;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The push calls: the tenant's push settings, and the device's token for the signed-in customer.
 */
public interface CommonApi {

    @GET("Push/GetSettings")
    Call<PaymentResult<PushSettings>> getPushSettings(@Query("tenantName") String tenantName);

    @POST("Push/RegisterToken")
    Call<PaymentResult<Object>> registerPushToken(@Header("Auth") String auth, @Body PushTokenRequest request);
}
