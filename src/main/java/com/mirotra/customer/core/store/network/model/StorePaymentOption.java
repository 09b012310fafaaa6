package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.OrderDto;

/**
 * A payment type a store offers, switched on or off.
 */
public class StorePaymentOption {

    @SerializedName("type")
    public OrderDto.PaymentType type;

    @SerializedName("enabled")
    public boolean enabled;
}
