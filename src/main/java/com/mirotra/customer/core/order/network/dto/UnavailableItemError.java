package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.errors.ErrorDetail;

import java.math.BigDecimal;

/**
 * An order line the store cannot supply in full: how many it still has (0 when none).
 */
public class UnavailableItemError extends ErrorDetail {

    @SerializedName("orderItemId")
    public String orderItemId;

    @SerializedName("availableAmount")
    public BigDecimal availableAmount;
}
