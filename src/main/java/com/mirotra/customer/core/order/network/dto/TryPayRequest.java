package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

import app.common.model.PaymentGateway;

import java.math.BigDecimal;

/**
 * Orders/TryPay: pays an order through a gateway, with a saved card (cardToken), card data (a JSON
 * payload) or neither (the answer then names the gateway's hosted page, which a payload may set up).
 */
public class TryPayRequest {

    @SerializedName("orderId")
    public final String orderId;

    @SerializedName("storeId")
    public final String storeId;

    @SerializedName("coveredAmount")
    public final BigDecimal coveredAmount;

    @SerializedName("paymentGateway")
    public final PaymentGateway paymentGateway;

    @SerializedName("cardToken")
    public final String cardToken;

    @SerializedName("payload")
    public final String payload;

    public TryPayRequest(String orderId, String storeId, BigDecimal coveredAmount, PaymentGateway paymentGateway, String cardToken, String payload) {
        this.orderId = orderId;
        this.storeId = storeId;
        this.coveredAmount = coveredAmount;
        this.paymentGateway = paymentGateway;
        this.cardToken = cardToken;
        this.payload = payload;
    }
}
