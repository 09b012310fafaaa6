package com.mirotra.customer.core.payment.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.TipOption;

import java.util.List;

/**
 * What a store's online payment offers besides the amount: the tips, in percent of the order,
 * that the payment screens let the customer add.
 */
public class PaymentInstrumentResponse {

    @SerializedName("tipOptions")
    public List<TipOption> tipOptions;
}
