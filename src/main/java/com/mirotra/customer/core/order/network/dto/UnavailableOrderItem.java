package com.mirotra.customer.core.order.network.dto;

/** An unavailable line made from the local order line it replaces. */
public class UnavailableOrderItem extends OrderItem2 {

    public UnavailableOrderItem(OrderItemDto item) {
        this.name = item.name;
        this.quantity = item.quantity;
    }
}
