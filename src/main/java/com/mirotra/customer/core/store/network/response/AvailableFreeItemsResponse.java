package com.mirotra.customer.core.store.network.response;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.OrderItem;

import app.core.result.PaymentResult;

import java.util.List;

/**
 * The items an order may add for free; the payload is read as this same type.
 */
public class AvailableFreeItemsResponse extends PaymentResult<AvailableFreeItemsResponse> {

    @SerializedName("items")
    public List<OrderItem> items;
}
