/*
 * Reactive side of the order endpoints, where each method matches one OrderApi call. Most methods
 * return Single, savePayment2 returns a Promise, and the settings and cancel-order calls return an
 * Observable. Where an endpoint needs a body, the implementation builds the request object from
 * the plain arguments.
 */
package com.mirotra.customer.core.order.network;

import com.mirotra.customer.core.common.network.errors.ErrorHandler;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderSyncResult;
import com.mirotra.customer.core.order.network.dto.RepeatOrderRequest;
import com.mirotra.customer.core.order.network.dto.ReviewRequest;
import com.mirotra.customer.core.order.network.response.OrderListResponse;
import com.mirotra.customer.core.order.network.response.TypeResponse;
import com.mirotra.customer.core.payment.network.model.TryPayResult;
import com.mirotra.customer.core.store.network.response.AvailableFreeItemsResponse;

import app.core.result.PaymentResult;
import app.common.model.PaymentGateway;
import history.loader.OrderListLoader;

import reactive.Promise;
import rx.Observable;
import rx.Single;

import java.math.BigDecimal;

/**
 * Order operations that return Single or Observable results. Implementations read the auth ticket
 * themselves, so callers pass only order data.
 */
public interface OrderService {

    /**
     * orderType is sent to the server as its numeric id.
     */
    Single<OrderListResponse> getQuestions2(String storeId, OrderDto.OrderType orderType);

    Single<PaymentResult> addReview2(ReviewRequest reviewRequest);

    Promise<PaymentResult> savePayment2(String orderId, String storeId, String paymentType);

    Single<PaymentResult<OrderDto>> repeatOrder2(RepeatOrderRequest request);

    /**
     * errorHandlerOptions is passed through to ApiCall.executeWithOptions; this is the only method
     * that takes such options.
     */
    Single<PaymentResult<OrderSyncResult>> createOrUpdate2(OrderDto order, ErrorHandler.ErrorHandlerOptions errorHandlerOptions);

    Observable<TypeResponse> getPreferredOrderSettings2(String storeId);

    Single<AvailableFreeItemsResponse> getAvailableFreeItems2(String createdOrderId, String storeId);

    Single<PaymentResult> applyPoints2(String orderId, Integer usedPointsCount);

    Single<PaymentResult> cancelPayment2(String orderId, String storeId);

    Single<OrderListLoader> checkout2(String orderId);

    /**
     * All six arguments go into one TryPayRequest body, and orderId also fills the Order header.
     */
    Single<TryPayResult> tryPay2(String orderId, String storeId, PaymentGateway paymentGateway, BigDecimal coveredAmount, String cardToken, String cvv);

    /**
     * createOrderId fills both the orderId query and the Order header.
     */
    Observable<PaymentResult> cancelOrder2(String createOrderId);
}
