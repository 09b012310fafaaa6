package com.mirotra.customer.core.promo.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * A promo code and the number of days it stays valid.
 */
public class PromoCode {

    @SerializedName("promoCode")
    public String promoCode;

    @SerializedName("daysOfValidity")
    public Integer daysOfValidity;
}
