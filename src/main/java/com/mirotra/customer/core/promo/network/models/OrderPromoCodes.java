/*
 * Gson model of the promo codes attached to one order. It also carries the order's currency code
 * and the tenant and store names and the logo id to show beside them.
 */
package com.mirotra.customer.core.promo.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPromoCodes {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("currency")
    public Integer currency;

    @SerializedName("tenantName")
    public String tenantName;

    @SerializedName("storeName")
    public String storeName;

    @SerializedName("tenantLogoId")
    public String tenantLogoId;

    @SerializedName("promoCodes")
    public List<PromoCode> promoCodes;
}
