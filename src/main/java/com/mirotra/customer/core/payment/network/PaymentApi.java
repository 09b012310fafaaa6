package com.mirotra.customer.core.payment.network;

import com.mirotra.customer.core.payment.network.model.CardDto;
import com.mirotra.customer.core.payment.network.model.TryPayResult;

import java.util.Map;

import app.core.result.PaymentResult;
import app.payment.details.CardData;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit endpoints for saved cards (payment instruments) and for posting a gateway's payment
 * form. Card calls send the auth ticket in the Auth header; the form goes to the gateway's own url.
 */
public interface PaymentApi {

    /** The customer's cards saved with the store's gateway: data.cards. */
    @GET("Payments/GetCards")
    Call<TryPayResult> getCards(@Query("storeId") String storeId, @Header("Auth") String ticket);

    /** Binds a new card with the store's gateway; clientSideId is the app's id for the request. */
    @POST("Payments/AddCard")
    Call<PaymentResult<CardDto>> addCard(@Body CardData card, @Query("storeId") String storeId, @Query("clientSideId") String clientSideId, @Header("Auth") String ticket);

    /** Pays an order with a saved card. */
    @POST("Payments/ChargeCard")
    Call<PaymentResult> chargeCard(@Query("cardId") String cardId, @Query("orderId") String orderId, @Query("clientSideId") String clientSideId, @Header("Auth") String ticket, @Header("Order") String order);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> fields);
}
