/*
 * Implements OrderService by turning each OrderApi call into a reactive result. Most methods give
 * a call-building lambda to ApiCall.execute, and createOrUpdate2 gives one to executeWithOptions
 * along with the caller's options. Two methods build an Observable that enqueues the call with an
 * ApiCall callback. Where an endpoint takes an Order header, the same order id that is used in the
 * query or body is passed again.
 */
package com.mirotra.customer.core.order.network;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.common.network.errors.ErrorHandler;
import com.mirotra.customer.core.order.network.dto.CreateOrderRequest;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderSyncResult;
import com.mirotra.customer.core.order.network.dto.RepeatOrderRequest;
import com.mirotra.customer.core.order.network.dto.ReviewRequest;
import com.mirotra.customer.core.order.network.dto.SavePaymentRequest;
import com.mirotra.customer.core.order.network.dto.TryPayRequest;
import com.mirotra.customer.core.order.network.response.OrderListResponse;
import com.mirotra.customer.core.order.network.response.TypeResponse;
import com.mirotra.customer.core.payment.network.model.TryPayResult;
import com.mirotra.customer.core.store.network.response.AvailableFreeItemsResponse;

import app.core.result.PaymentResult;
import app.client.shared.core.data.api.ApiProvider;
import app.common.model.PaymentGateway;
import history.loader.OrderListLoader;

import reactive.Promise;
import rx.Observable;
import rx.Single;

import java.math.BigDecimal;

/**
 * Each request is built inside the lambda handed to ApiCall. The ticket is therefore read
 * whenever that lambda runs.
 */
public class OrderServiceImpl implements OrderService {

    @Override
    public Single<OrderListResponse> getQuestions2(String storeId, OrderDto.OrderType orderType) {
        // orderType.id is sent as decimal text, so an id of 2 becomes "2"; a null orderType throws
        // NullPointerException when the lambda runs.
        return ApiCall.execute(() -> ApiProvider.getOrderApi().getQuestions(storeId, String.valueOf(orderType.id), Auth.getTicket()));
    }

    @Override
    public Single<PaymentResult> addReview2(ReviewRequest reviewRequest) {
        return ApiCall.execute(() -> ApiProvider.getOrderApi().addReview(reviewRequest, Auth.getTicket()));
    }

    @Override
    public Promise<PaymentResult> savePayment2(String orderId, String storeId, String paymentType) {
        // The body is created inside the lambda, so every run builds a new SavePaymentRequest;
        // orderId goes into both the body and the Order header.
        return ApiCall.execute(() -> ApiProvider.getOrderApi().savePayment(new SavePaymentRequest(orderId, storeId, paymentType), Auth.getTicket(), orderId));
    }

    @Override
    public Single<PaymentResult<OrderDto>> repeatOrder2(RepeatOrderRequest request) {
        return ApiCall.execute(() -> ApiProvider.getOrderApi().repeatOrder(request, Auth.getTicket()));
    }

    @Override
    public Single<PaymentResult<OrderSyncResult>> createOrUpdate2(OrderDto order, ErrorHandler.ErrorHandlerOptions errorHandlerOptions) {
        // Both the CreateOrderRequest and the Order header are taken from order when the lambda
        // runs, so any change made to order before then is what gets sent.
        return ApiCall.executeWithOptions(() -> ApiProvider.getOrderApi().createOrUpdate(new CreateOrderRequest(order), Auth.getTicket(), order.orderId), errorHandlerOptions);
    }

    @Override
    public Observable<TypeResponse> getPreferredOrderSettings2(String storeId) {
        // The request is built and enqueued inside the lambda given to Observable.create. The response is
        // delivered before onCompleted, and failures go to subscriber::onError.
        return Observable.create(subscriber -> {
            // Observable.create runs this block on each subscription, so every subscriber sets off
            // its own request.
            ApiProvider.getOrderApi().getPreferredOrderSettings(storeId, Auth.getTicket()).enqueue(new ApiCall<>(response -> {
                subscriber.onNext(response);
                subscriber.onCompleted();
            }, subscriber::onError));
        });
    }

    @Override
    public Single<AvailableFreeItemsResponse> getAvailableFreeItems2(String createdOrderId, String storeId) {
        // createdOrderId fills both the orderId query and the Order header.
        return ApiCall.execute(() -> ApiProvider.getOrderApi().getAvailableFreeItems(createdOrderId, storeId, Auth.getTicket(), createdOrderId));
    }

    @Override
    public Single<PaymentResult> applyPoints2(String orderId, Integer usedPointsCount) {
        // A null usedPointsCount leaves the points query out of the URL.
        return ApiCall.execute(() -> ApiProvider.getOrderApi().applyPoints(orderId, usedPointsCount, Auth.getTicket()));
    }

    @Override
    public Single<PaymentResult> cancelPayment2(String orderId, String storeId) {
        return ApiCall.execute(() -> ApiProvider.getOrderApi().cancelPayment(orderId, storeId, Auth.getTicket()));
    }

    @Override
    public Single<OrderListLoader> checkout2(String orderId) {
        // orderId is used as both the query value and the Order header.
        return ApiCall.execute(() -> ApiProvider.getOrderApi().checkout(orderId, Auth.getTicket(), orderId));
    }

    @Override
    public Single<TryPayResult> tryPay2(String orderId, String storeId, PaymentGateway paymentGateway, BigDecimal coveredAmount, String cardToken, String cvv) {
        // The argument order differs here: the TryPayRequest constructor takes coveredAmount
        // before paymentGateway.
        return ApiCall.execute(() -> ApiProvider.getOrderApi().tryPay(new TryPayRequest(orderId, storeId, coveredAmount, paymentGateway, cardToken, cvv), Auth.getTicket(), orderId));
    }

    @Override
    public Observable<PaymentResult> cancelOrder2(String createOrderId) {
        return Observable.create(subscriber -> {
            // Has the same shape as getPreferredOrderSettings2: on success one onNext then
            // onCompleted, on failure onError, and a new request for each subscription.
            ApiProvider.getOrderApi().cancelOrder(createOrderId, Auth.getTicket(), createOrderId).enqueue(new ApiCall<>(response -> {
                subscriber.onNext(response);
                subscriber.onCompleted();
            }, subscriber::onError));
        });
    }
}
