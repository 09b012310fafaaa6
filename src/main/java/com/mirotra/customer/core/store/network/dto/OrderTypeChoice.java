package com.mirotra.customer.core.store.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.OrderDto;

/**
 * An order type a store offers, switched on or off.
 */
public class OrderTypeChoice {

    @SerializedName("orderType")
    public OrderDto.OrderType orderType;

    @SerializedName("enabled")
    public boolean enabled;
}
