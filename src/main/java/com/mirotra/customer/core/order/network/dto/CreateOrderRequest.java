/*
 * Gson writes the order under the single key order, so the body nests the whole OrderDto.
 */
package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

/** Orders/CreateOrUpdate: the whole local order. */
public class CreateOrderRequest {

    @SerializedName("order")
    public final OrderDto order;

    public CreateOrderRequest(OrderDto order) {
        this.order = order;
    }
}
