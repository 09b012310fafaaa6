/*
 * Serialized as the request body, with the order id, payment type, change amount and tip under
 * their annotated keys.
 */
package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/** Orders/UpdatePaymentProperties: how an order is paid, the cash to change from and the tip. */
public class UpdatePaymentPropertiesRequest {

    @SerializedName("orderId")
    public final String orderId;

    @SerializedName("paymentType")
    public final OrderDto.PaymentType paymentType;

    @SerializedName("changeFrom")
    public final BigDecimal changeFrom;

    @SerializedName("tip")
    public final BigDecimal tip;

    /**
     * Every field is final and set only here, so a request is built whole and never changed after.
     */
    public UpdatePaymentPropertiesRequest(String orderId, OrderDto.PaymentType paymentType, BigDecimal changeFrom, BigDecimal tip) {
        this.orderId = orderId;
        this.paymentType = paymentType;
        this.changeFrom = changeFrom;
        this.tip = tip;
    }
}
