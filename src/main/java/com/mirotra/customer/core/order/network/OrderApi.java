/*
 * Retrofit contract for the order endpoints: review questions and submission, saving, trying and
 * cancelling payment, creating, repeating, checking out and cancelling orders, and reading orders.
 * Every call sends the ticket in the Auth header, and many also send an Order header with an order
 * id that is separate from any orderId query value.
 */
package com.mirotra.customer.core.order.network;

import com.mirotra.customer.core.order.network.dto.CreateOrderRequest;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderSyncResult;
import com.mirotra.customer.core.order.network.dto.RepeatOrderRequest;
import com.mirotra.customer.core.order.network.dto.ReviewRequest;
import com.mirotra.customer.core.order.network.dto.SavePaymentRequest;
import com.mirotra.customer.core.order.network.dto.TryPayRequest;
import com.mirotra.customer.core.order.network.dto.UpdatePaymentPropertiesRequest;
import com.mirotra.customer.core.order.network.response.OrderListResponse;
import com.mirotra.customer.core.order.network.response.TypeResponse;
import com.mirotra.customer.core.payment.network.model.TryPayResult;
import com.mirotra.customer.core.store.network.response.AvailableFreeItemsResponse;

import app.core.result.PaymentResult;
import history.loader.HistoryResponseLoader;
import history.loader.OrderListLoader;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderApi {
    /**
     * orderType travels as text; OrderServiceImpl passes the type's numeric id converted with
     * String.valueOf.
     */
    @GET("Reviews/GetQuestions")
    Call<OrderListResponse> getQuestions(@Query("storeId") String storeId, @Query("orderType") String orderType, @Header("Auth") String ticket);

    @POST("Reviews/AddReview")
    Call<PaymentResult> addReview(@Body ReviewRequest reviewRequest, @Header("Auth") String ticket);

    /**
     * OrderServiceImpl builds the body from order, store and payment type, and it sends the same
     * order id in the Order header.
     */
    @POST("Orders/SavePayment")
    Call<PaymentResult> savePayment(@Body SavePaymentRequest request, @Header("Auth") String auth, @Header("Order") String orderId);

    @POST("Orders/RepeatOrder")
    Call<PaymentResult<OrderDto>> repeatOrder(@Body RepeatOrderRequest request, @Header("Auth") String ticket);

    /**
     * The whole order is sent as the body; OrderServiceImpl fills the Order header from
     * order.orderId.
     */
    @POST("Orders/CreateOrUpdate")
    Call<PaymentResult<OrderSyncResult>> createOrUpdate(@Body CreateOrderRequest request, @Header("Auth") String ticket, @Header("Order") String orderId);

    @GET("Orders/GetPreferedOrderSettings")
    Call<TypeResponse> getPreferredOrderSettings(@Query("storeId") String storeId, @Header("Auth") String ticket);

    /**
     * Takes two order ids, one for the orderId query and one for the Order header;
     * OrderServiceImpl passes the same created order id to both.
     */
    @GET("Orders/GetAvailableFreeItems")
    Call<AvailableFreeItemsResponse> getAvailableFreeItems(@Query("orderId") String createdOrderId, @Query("storeId") String storeId, @Header("Auth") String ticket, @Header("Order") String orderId);

    /**
     * points is a boxed Integer, and Retrofit leaves a null query value out of the URL.
     */
    @POST("Orders/ApplyPoints")
    Call<PaymentResult> applyPoints(@Query("orderId") String orderId, @Query("points") Integer points,  @Header("Auth") String ticket);

    @POST("Orders/CancelPayment")
    Call<PaymentResult> cancelPayment(@Query("orderId") String orderId, @Query("storeId") String storeId, @Header("Auth") String ticket);

    /**
     * The order id goes in the orderId query and again, through orderId2, in the Order header.
     */
    @POST("Orders/Checkout")
    Call<OrderListLoader> checkout(@Query("orderId") String orderId, @Header("Auth") String ticket, @Header("Order") String orderId2);

    /**
     * The body bundles order, store, amount, gateway, card token and CVV, and the response is a
     * TryPayResult rather than a PaymentResult.
     */
    @POST("Orders/TryPay")
    Call<TryPayResult> tryPay(@Body TryPayRequest tryPayRequest, @Header("Auth") String ticket, @Header("Order") String orderId);

    /**
     * Reads the result of an earlier create-or-update by order id, in the same response type as
     * createOrUpdate.
     */
    @GET("Orders/GetSyncResponse")
    Call<PaymentResult<OrderSyncResult>> getSyncResponse(@Query("orderId") String createdOrderId, @Header("Auth") String ticket, @Header("Order") String orderId);

    @POST("Orders/CancelOrder")
    Call<PaymentResult> cancelOrder(@Query("orderId") String createdOrderId, @Header("Auth") String ticket, @Header("Order") String orderId);

    /**
     * Returns the same loader type as checkout and getOrderById.
     */
    @POST("Orders/UpdatePaymentProperties")
    Call<OrderListLoader> updatePaymentProperties(@Body UpdatePaymentPropertiesRequest updatePaymentPropertiesRequest, @Header("Auth") String ticket, @Header("Order") String orderId);

    /**
     * anotherOrderId fills the Order header on its own, apart from the orderId query value.
     */
    @GET("Orders/GetOrder")
    Call<OrderListLoader> getOrderById(@Query("orderId") String orderId, @Header("Auth") String ticket, @Header("Order") String anotherOrderId);

    /**
     * One page of the customer's orders, newest first: skip orders, then up to take of them.
     */
    @GET("Orders/GetOrders")
    Call<HistoryResponseLoader> getOrders(@Query("skip") int skip, @Query("take") int take, @Header("Auth") String ticket);
}
