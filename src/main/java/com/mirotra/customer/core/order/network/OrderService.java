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

import app.client.shared.core.base.response.BaseResponse;
import app.client.shared.core.data.model.PaymentGateway;
import history.loader.OrderListLoader;

import j.e_2;
import j.i_2;

import java.math.BigDecimal;

/**
 * Order operations that return i_2 or e_2 results. Implementations read the auth ticket
 * themselves, so callers pass only order data.
 */
public interface OrderService {

    i_2<OrderListResponse> getQuestions2(String storeId, OrderDto.OrderType orderType);

    i_2<BaseResponse> addReview2(ReviewRequest reviewRequest);

    i_2<BaseResponse> savePayment2(String orderId, String storeId, String paymentType);

    i_2<BaseResponse<OrderDto>> repeatOrder2(RepeatOrderRequest request);

    /**
     * This is the only operation that takes error handling options, and they are passed through
     * with the request.
     */
    i_2<BaseResponse<OrderSyncResult>> createOrUpdate2(OrderDto order, ErrorHandler.ErrorHandlerOptions errorHandlerOptions);

    e_2<TypeResponse> getPreferredOrderSettings2(String storeId);

    i_2<AvailableFreeItemsResponse> getAvailableFreeItems2(String createdOrderId, String storeId);

    i_2<BaseResponse> applyPoints2(String orderId, Integer usedPointsCount);

    i_2<BaseResponse> cancelPayment2(String orderId, String storeId);

    i_2<OrderListLoader> checkout2(String orderId);

    /**
     * coveredAmount is a BigDecimal, so the amount keeps its exact decimal value.
     */
    i_2<TryPayResult> tryPay2(String orderId, String storeId, PaymentGateway paymentGateway, BigDecimal coveredAmount, String cardToken, String cvv);

    e_2<BaseResponse> cancelOrder2(String createOrderId);
}
