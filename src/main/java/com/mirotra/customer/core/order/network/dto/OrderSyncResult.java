/*
 * Gson maps each annotated key onto these public fields; keys the answer lacks leave their fields
 * null, so the wrapper-typed counts and flags tell absent from zero or false. Unlike
 * OrderDetailsDto, it names the table and delivery zone by id, gives the address as text, and adds
 * the gift limit, the chosen gifts and a flag for an order that cannot be processed.
 */
package com.mirotra.customer.core.order.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.promo.network.models.PromoCode;
import com.mirotra.customer.core.store.network.dto.Store;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The server's priced order after Orders/CreateOrUpdate (or Orders/GetSyncResponse), applied to
 * the local order with OrderDto.applySync.
 */
public class OrderSyncResult {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("store")
    public Store store;

    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("pointsSpent")
    public Integer pointsSpent;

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

    @SerializedName("maxPointsUsableForOrder")
    public Integer maxPointsUsableForOrder;

    @SerializedName("dateCreated")
    public Date dateCreated;

    @SerializedName("deliveryTime")
    public Date deliveryTime;

    @SerializedName("orderStatus")
    public OrderDto.OrderStatus orderStatus;

    @SerializedName("orderType")
    public OrderDto.OrderType orderType;

    @SerializedName("paymentType")
    public OrderDto.PaymentType paymentType;

    @SerializedName("number")
    public Long number;

    @SerializedName("note")
    public String note;

    @SerializedName("partySize")
    public Integer partySize;

    @SerializedName("changeFrom")
    public BigDecimal changeFrom;

    /**
     * Plain text here, not the CustomerAddress object the order detail carries.
     */
    @SerializedName("deliveryAddress")
    public String deliveryAddress;

    @SerializedName("tableId")
    public String tableId;

    /** The store's delivery zone that holds the delivery address (Store.findZoneById). */
    @SerializedName("deliveryZoneId")
    public String deliveryZoneId;

    @SerializedName("expectedTime")
    public Date expectedTime;

    @SerializedName("expectedIntervalInMinutes")
    public Integer expectedIntervalInMinutes;

    @SerializedName("expectedWarningMessage")
    public String expectedWarningMessage;

    /**
     * A Boolean, so a missing flag is null; read it with a null check rather than unboxing it,
     * which would throw.
     */
    @SerializedName("orderCannotBeProcessed")
    public Boolean orderCannotBeProcessed;

    /**
     * Server-priced lines; each carries the id of the local line it prices.
     */
    @SerializedName("orderItems")
    public List<SyncOrderItem> orderItems;

    @SerializedName("serviceItems")
    public List<ServiceItem> serviceItems;

    /**
     * An Integer, so a missing limit stays null rather than zero.
     */
    @SerializedName("maxGiftsQty")
    public Integer maxGiftsQty;

    /**
     * The gifts as the server holds them; FreeItemMatcher.find looks one up by product and option
     * and returns null for a null list.
     */
    @SerializedName("selectedGifts")
    public List<FreeItemMatcher> selectedGifts;

    @SerializedName("promoCodes")
    public List<PromoCode> promoCodes;

    @SerializedName("canUsePromoCode")
    public Boolean canUsePromoCode;

    @SerializedName("vendingDeviceId")
    public String vendingDeviceId;
}
