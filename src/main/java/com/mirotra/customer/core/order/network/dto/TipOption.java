package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;

/** A tip a store offers, in percent of the order. */
public class TipOption {

    @SerializedName("amount")
    public Integer amount;
}
