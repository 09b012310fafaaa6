/*
 * Gson model of one loyalty points entry tied to an order. It holds the order id and number, the
 * amount and currency, the points earned, status and points type as raw integers, and the tenant
 * and store it came from.
 */
package com.mirotra.customer.core.promo.network.models;

import com.google.gson.annotations.SerializedName;

public class PointsTransaction {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("orderNumber")
    public Integer orderNumber;

    @SerializedName("currency")
    public Integer currency;

    @SerializedName("amount")
    public Float amount;

    @SerializedName("pointsEarned")
    public Integer pointsEarned;

    @SerializedName("status")
    public Integer status;

    @SerializedName("pointsType")
    public Integer pointsType;

    @SerializedName("tenantLogoId")
    public String tenantLogoId;

    @SerializedName("tenantName")
    public String tenantName;

    @SerializedName("storeName")
    public String storeName;
}
