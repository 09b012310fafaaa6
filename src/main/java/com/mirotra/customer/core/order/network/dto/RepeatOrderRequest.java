package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

/** Orders/RepeatOrder: the order whose items a new draft takes. */
public class RepeatOrderRequest {

    @SerializedName("orderId")
    public final String orderId;

    public RepeatOrderRequest(String orderId) {
        this.orderId = orderId;
    }
}
