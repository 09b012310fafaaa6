/*
 * Gson fills each field from the JSON key named in its annotation and leaves fields whose key is
 * absent at null, which is why counts, flags and the number use wrapper types: a missing value
 * stays distinguishable from zero or false. Money comes as BigDecimal, so amounts keep their exact
 * decimal digits. Status, type and payment values are OrderDto's enums, and the nested Review
 * holds the closing feedback with its per-question ratings.
 */
package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.promo.network.models.PromoCode;
import com.mirotra.customer.core.common.network.floorplan.Table;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.store.network.dto.Store;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * An order as the server details it (Orders/GetOrder, Orders/Checkout,
 * Orders/UpdatePaymentProperties), with its address, table, points and review. Applied to the
 * local order with OrderDto.applyDetail.
 */
public class OrderDetailsDto {

    /** The customer's review of a closed order. */
    public static class Review {

        /**
         * Null when the detail carries no overall rating, so it is not read as zero stars.
         */
        @SerializedName("rating")
        public Integer rating;

        @SerializedName("comment")
        public String comment;

        /**
         * One ItemOverride per rated question, each keyed by the question's id in itemId.
         */
        @SerializedName("itemOverrides")
        public List<ItemOverride> itemOverrides;
    }

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("store")
    public Store store;

    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("subTotal")
    public BigDecimal subTotal;

    @SerializedName("subTotalWithoutDelivery")
    public BigDecimal subTotalWithoutDelivery;

    @SerializedName("totalTaxes")
    public BigDecimal totalTaxes;

    @SerializedName("totalDiscounts")
    public BigDecimal totalDiscounts;

    @SerializedName("serviceFee")
    public BigDecimal serviceFee;

    @SerializedName("surcharge")
    public BigDecimal surcharge;

    /**
     * An Integer, so an absent limit reads as null rather than as zero points.
     */
    @SerializedName("maxPointsUsableForOrder")
    public Integer maxPointsUsableForOrder;

    @SerializedName("dateCreated")
    public Date dateCreated;

    @SerializedName("deliveryTime")
    public Date deliveryTime;

    /**
     * Gson turns a status value it does not know into null, so callers see null for both a missing
     * and an unrecognised status.
     */
    @SerializedName("orderStatus")
    public OrderDto.OrderStatus orderStatus;

    @SerializedName("orderType")
    public OrderDto.OrderType orderType;

    @SerializedName("number")
    public Long number;

    @SerializedName("note")
    public String note;

    @SerializedName("partySize")
    public Integer partySize;

    @SerializedName("changeFrom")
    public BigDecimal changeFrom;

    /**
     * A full address object here, while the sync result carries the address only as a string.
     */
    @SerializedName("deliveryAddress")
    public CustomerAddress deliveryAddress;

    /**
     * The whole table object, where OrderSyncResult carries only its id.
     */
    @SerializedName("table")
    public Table table;

    @SerializedName("pointsEarned")
    public Integer pointsEarned;

    @SerializedName("pointsSpent")
    public Integer pointsSpent;

    @SerializedName("paymentStatus")
    public OrderDto.PaymentStatus paymentStatus;

    @SerializedName("paymentType")
    public OrderDto.PaymentType paymentType;

    /** The payment type under its other key; read when paymentType is missing. */
    @SerializedName("payType")
    public OrderDto.PaymentType payType;

    @SerializedName("expectedTime")
    public Date expectedTime;

    @SerializedName("expectedIntervalInMinutes")
    public Integer expectedIntervalInMinutes;

    @SerializedName("expectedWarningMessage")
    public String expectedWarningMessage;

    @SerializedName("vendingDeviceId")
    public String vendingDeviceId;

    @SerializedName("orderItems")
    public List<OrderItemDto> orderItems;

    @SerializedName("serviceItems")
    public List<ServiceItem> serviceItems;

    @SerializedName("promoCodes")
    public List<PromoCode> promoCodes;

    @SerializedName("canUsePromoCode")
    public Boolean canUsePromoCode;

    @SerializedName("review")
    public Review review;
}
