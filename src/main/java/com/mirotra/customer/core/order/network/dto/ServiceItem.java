package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/** A charge the server adds to an order besides its items, such as delivery. */
public class ServiceItem {

    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public BigDecimal price;
}
