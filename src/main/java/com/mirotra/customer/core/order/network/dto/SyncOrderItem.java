package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * An order line as the server prices it in a sync result (OrderSyncResult.orderItems); matched to
 * the local line by id and applied with OrderItemDto.applySync.
 */
public class SyncOrderItem {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("unitPrice")
    public BigDecimal unitPrice;

    @SerializedName("totalPrice")
    public BigDecimal totalPrice;

    @SerializedName("modifiers")
    public List<OrderModifierStore> modifiers;
}
