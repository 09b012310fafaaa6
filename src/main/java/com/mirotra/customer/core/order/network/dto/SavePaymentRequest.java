package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

/** Orders/SavePayment: asks the server to settle an order's payment and answer its state. */
public class SavePaymentRequest {

    @SerializedName("orderId")
    public final String orderId;

    @SerializedName("storeId")
    public final String storeId;

    @SerializedName("paymentType")
    public final String paymentType;

    public SavePaymentRequest(String orderId, String storeId, String paymentType) {
        this.orderId = orderId;
        this.storeId = storeId;
        this.paymentType = paymentType;
    }
}
