package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A modifier chosen for an order line: which menu modifier, its name and how many of it.
 */
public class OrderModifierStore {

    @SerializedName("modifierId")
    public String modifierId;

    @SerializedName("name")
    public String name;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("price")
    public BigDecimal price;

    /** A field-by-field copy, so an order line can take the modifier without sharing it. */
    public OrderModifierStore copy() {
        OrderModifierStore copy = new OrderModifierStore();
        copy.modifierId = modifierId;
        copy.name = name;
        copy.quantity = quantity;
        copy.price = price;
        return copy;
    }
}
