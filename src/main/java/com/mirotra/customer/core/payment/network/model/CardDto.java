package com.mirotra.customer.core.payment.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.common.model.PaymentGateway;
import app.payment.details.PaymentInstrument;

/**
 * A saved card (payment instrument) as the server sends it: its id, the gateway that holds it, how
 * it is named (alias, else the masked card number) and the id the app gave it when binding it.
 */
public class CardDto {

    @SerializedName("id")
    public String id;

    @SerializedName("processorType")
    public PaymentGateway processorType;

    @SerializedName("alias")
    public String alias;

    @SerializedName("cardNumber")
    public String cardNumber;

    @SerializedName("clientSideId")
    public String clientSideId;

    /** The card as a mobile payment instrument; null when it has no id. */
    public PaymentInstrument toPaymentInstrument() {
        if (TextUtils.isEmpty(id)) return null;
        return PaymentInstrument.create(id, processorType, TextUtils.isEmpty(alias) ? cardNumber : alias, clientSideId);
    }
}
