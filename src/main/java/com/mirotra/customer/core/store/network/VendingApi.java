/*
 * Declares two Retrofit calls on a vending device, named by its id, and each call sends the token
 * in an Auth header.
 */
package com.mirotra.customer.core.store.network;

import com.mirotra.customer.core.store.network.vending.VendingDeviceState;

import app.core.result.PaymentResult;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the vending fridges' doors; the signed-in customer opens them.
 */
public interface VendingApi {

    /**
     * The reply is read as a PaymentResult with no typed payload.
     */
    @POST("Vending/OpenDoor")
    Call<PaymentResult<Object>> openDoor(@Query("deviceId") String deviceId, @Header("Auth") String authToken);

    /**
     * The reply is parsed straight into VendingDeviceState, without a PaymentResult wrapper.
     */
    @GET("Vending/GetDoorState")
    Call<VendingDeviceState> getDoorState(@Query("deviceId") String deviceId, @Header("Auth") String authToken);
}
