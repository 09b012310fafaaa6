/*
 * Holds a customer order as Gson maps it from the server, with its totals, status, line items,
 * payment choice, store, gifts, promo codes and expected ready time. Two merge paths update an
 * existing order in place. applySync takes a sync result and rebuilds the line list by matching
 * local and remote lines on id. applyDetail copies order details and leaves lines and gifts alone.
 * Both rebuild the payment instrument only when the payment type or the store changes. The nested
 * enums turn the numeric JSON codes into typed values that carry their display resources.
 */
package com.mirotra.customer.core.order.network.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.promo.network.models.PromoCode;
import com.mirotra.customer.core.store.network.dto.OrderTypeChoice;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.client.shared.core.data.model.Identifiable;
import app.common.util.StringUtils;
import app.network.ErrorLogger;
import app.order.mapper.OrderDetails;
import app.payment.details.PaymentInstrument;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class OrderDto implements Identifiable {

    @SerializedName("orderId")
    public String orderId;

    /**
     * Set from OrderDetails in the constructor and by markStoreChanged; neither merge method
     * writes it.
     */
    @SerializedName("storeChanged")
    public Boolean storeChanged;

    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("orderStatus")
    public OrderStatus orderStatus;

    @SerializedName("dateCreated")
    public Date dateCreated;

    @SerializedName("deliveryAddress")
    public String deliveryAddress;

    @SerializedName("deliveryZoneId")
    public String deliveryZoneId;

    @SerializedName("deliveryTime")
    public Date deliveryTime;

    @SerializedName("number")
    public Long number;

    @SerializedName("orderType")
    public OrderType orderType;

    @SerializedName("note")
    public String note;

    @SerializedName("pointsSpent")
    public Integer pointsSpent;

    @SerializedName("pointsEarned")
    public Integer pointsEarned;

    @SerializedName("maxPointsUsableForOrder")
    public Integer maxPointsUsableForOrder;

    /**
     * Gson accepts either key when reading, so a payload that uses payStatus fills this same
     * field.
     */
    @SerializedName(value = "paymentStatus", alternate = "payStatus")
    public PaymentStatus paymentStatus;

    @SerializedName("paymentType")
    public PaymentType paymentType;

    @SerializedName("subTotal")
    public BigDecimal subTotal;

    @SerializedName("subTotalWithoutDelivery")
    public BigDecimal subTotalWithoutDelivery;

    @SerializedName("totalTaxes")
    public BigDecimal totalTaxes;

    @SerializedName("totalDiscounts")
    public BigDecimal totalDiscounts;

    @SerializedName("surcharge")
    public BigDecimal surcharge;

    @SerializedName("serviceFee")
    public BigDecimal serviceFee;

    @SerializedName("changeFrom")
    public BigDecimal changeFrom;

    @SerializedName("partySize")
    public Integer partySize;

    @SerializedName("tableId")
    public String tableId;

    /**
     * When not empty, getStoreId returns this in place of store.id.
     */
    @SerializedName("newStoreId")
    public String newStoreId;

    @SerializedName("store")
    public Store store;

    @SerializedName("unavailableOrderItems")
    public List<OrderItem2> unavailableOrderItems;

    @SerializedName("orderItems")
    public List<OrderItemDto> orderItems;

    @SerializedName("paymentInstrument")
    public PaymentInstrument paymentInstrument;

    @SerializedName("serviceItems")
    public List<ServiceItem> serviceItems;

    @SerializedName("maxGiftsQty")
    public Integer maxGiftsQty;

    /**
     * applySync derives this by summing the quantities of the selected gifts rather than reading a
     * server count.
     */
    @SerializedName("selectedGiftsCount")
    public Integer selectedGiftsCount;

    @SerializedName("selectedGifts")
    public List<FreeItemMatcher> selectedGifts;

    @SerializedName("promoCodes")
    public List<PromoCode> promoCodes;

    @SerializedName("canUsePromoCode")
    public Boolean canUsePromoCode;

    @SerializedName("expectedTime")
    public Date expectedTime;

    @SerializedName("expectedIntervalInMinutes")
    public Integer expectedIntervalInMinutes;

    @SerializedName("expectedWarningMessage")
    public String expectedWarningMessage;

    @SerializedName("orderCannotBeProcessed")
    public Boolean orderCannotBeProcessed;

    @SerializedName("vendingDeviceId")
    public String vendingDeviceId;

    /** 1 flags the order for the store (stores with flagOrders); null leaves it unflagged. */
    @SerializedName("orderFlag")
    public Integer orderFlag;

    /** Lines and modifiers the stock check took out of the cart; kept on the device only. */
    public transient List<RemovedItem> removedItems;


    /**
     * Tag used for the warnings and errors that applySync logs.
     */
    private static final String LOG_TAG = "OrderDto";

    /**
     * Starts a new local order with a random UUID id; through the String constructor it also gets
     * TAKE_OUT and an empty, mutable item list.
     */
    public OrderDto() {
        this(UUID.randomUUID().toString());
    }

    public void setVendingDeviceId(String vendingDeviceId) {
        this.vendingDeviceId = vendingDeviceId;
    }

    // "yesterday" or "today" prefix for the given date, empty for other days
    private String formatDayLabel(Date date) {
        String result = "";
        // Calendar.add rolls across year ends, so on the first day of a year "yesterday" falls in
        // the previous year and the YEAR plus DAY_OF_YEAR test still matches; both calendars use
        // the device's default time zone.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            result = Application.getInstance().getString(R.string.yesterday_slash);
        } else {
            Calendar today = Calendar.getInstance();
            if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                result = Application.getInstance().getString(R.string.today_slash);
            }
        }
        return result;
    }

    /**
     * Applies a sync result to this order. A result with another order id is logged and ignored.
     */
    public void applySync(OrderSyncResult syncOrderDto) {
        // A null result is logged and ignored, so the order keeps all its current values.
        if (syncOrderDto == null) {
            ErrorLogger.logWarning(LOG_TAG, "syncOrderDto is null");
            return;
        }
        // A missing subTotalWithoutDelivery falls back to subTotal; the fallback is written into
        // the passed result, so the caller sees it too.
        if (syncOrderDto.subTotalWithoutDelivery == null) {
            ErrorLogger.logWarning(LOG_TAG, "syncOrderDto.subTotalWithoutDelivery is null");
            syncOrderDto.subTotalWithoutDelivery = syncOrderDto.subTotal;
        }

        // A local order with no id takes the remote id. Any other id mismatch returns before a
        // single field has been changed.
        if (orderId == null) {
            orderId = syncOrderDto.orderId;
        } else if (!orderId.equals(syncOrderDto.orderId)) {
            ErrorLogger.logError(LOG_TAG, "trying to update order with id " + this.orderId + " using syncOrderDto with id " + syncOrderDto.orderId);
            return;
        }

        // Worked out before store is overwritten near the end, so it compares the old store with
        // the incoming one.
        boolean storeChanged = !Objects.equals(store, syncOrderDto.store);

        // These fields are copied as they come, nulls included, so a field the server leaves out
        // clears the local value.
        this.amount = syncOrderDto.amount;
        this.pointsSpent = syncOrderDto.pointsSpent;

        this.subTotal = syncOrderDto.subTotal;
        this.subTotalWithoutDelivery = syncOrderDto.subTotalWithoutDelivery;
        this.totalTaxes = syncOrderDto.totalTaxes;
        this.totalDiscounts = syncOrderDto.totalDiscounts;
        this.serviceFee = syncOrderDto.serviceFee;
        this.surcharge = syncOrderDto.surcharge;
        this.maxPointsUsableForOrder = syncOrderDto.maxPointsUsableForOrder;

        this.dateCreated = syncOrderDto.dateCreated;
        this.deliveryTime = syncOrderDto.deliveryTime;
        this.orderStatus = syncOrderDto.orderStatus;
        this.orderType = syncOrderDto.orderType;
        this.number = syncOrderDto.number;
        this.note = syncOrderDto.note;
        this.partySize = syncOrderDto.partySize;
        this.changeFrom = syncOrderDto.changeFrom;

        this.deliveryAddress = syncOrderDto.deliveryAddress;
        this.tableId = syncOrderDto.tableId;
        this.deliveryZoneId = syncOrderDto.deliveryZoneId;

        this.expectedTime = syncOrderDto.expectedTime;
        this.expectedIntervalInMinutes = syncOrderDto.expectedIntervalInMinutes;
        this.expectedWarningMessage = syncOrderDto.expectedWarningMessage;
        this.orderCannotBeProcessed = syncOrderDto.orderCannotBeProcessed;

        // The payment status is not read from the sync result; it only gets UNPAID as a default
        // when it is still null.
        if (this.paymentStatus == null) {
            this.paymentStatus = PaymentStatus.UNPAID;
        }

        PaymentType paymentType = this.paymentType;
        // A missing remote type counts as UNKNOWN, so a local CASH order whose sync carries no
        // type changes to UNKNOWN and loses its instrument.
        PaymentType newPaymentType = syncOrderDto.paymentType != null ? syncOrderDto.paymentType : PaymentType.UNKNOWN;

        // If the type and the store both stay the same, the current instrument is kept untouched,
        // including any real card the user picked.
        if (paymentType != newPaymentType || storeChanged) {
            this.paymentType = newPaymentType;

            switch (newPaymentType) {
                case UNKNOWN:
                    this.paymentInstrument = null;
                    break;
                case CASH:
                case CARD:
                case GIFT_CARD:
                    // Builds the placeholder from the incoming store's gateway, so
                    // syncOrderDto.store has to be non-null whenever this branch runs.
                    this.paymentInstrument = PaymentInstrument.createPlaceholder(newPaymentType, syncOrderDto.store.paymentGateway);
                    break;
                case MOBILE:
                    // A real mobile instrument is kept by reading its cached copy from the new
                    // store's payment processor by id. A placeholder or a missing instrument gets
                    // a fresh placeholder.
                    if (this.paymentInstrument != null && !this.paymentInstrument.isPlaceholder()) {
                        this.paymentInstrument = syncOrderDto.store.getPaymentProcessor().getCachedInstrument(this.paymentInstrument.getId());
                    } else {
                        this.paymentInstrument = PaymentInstrument.createPlaceholder(newPaymentType, syncOrderDto.store.paymentGateway);
                    }
                    break;
            }
        }

        // The new line list follows the remote order. Local lines are indexed by id, and each
        // remote line picks up its local match.
        List<OrderItemDto> orderItemsUpdated = new ArrayList<>();
        Map<String, OrderItemDto> orderItemsMap = new HashMap<>();

        if (this.orderItems != null) {
            for (OrderItemDto oi : this.orderItems) {
                String id = oi.id;
                // A local line without an id never enters the map, so it cannot be matched and
                // drops out of the rebuilt list.
                if (TextUtils.isEmpty(id)) {
                    ErrorLogger.logWarning(LOG_TAG, "local orderItem without id");
                    continue;
                }
                orderItemsMap.put(id, oi);
            }
        }

        if (syncOrderDto.orderItems != null && !syncOrderDto.orderItems.isEmpty()) {

            for (SyncOrderItem soi : syncOrderDto.orderItems) {

                String id = soi.id;
                if (TextUtils.isEmpty(id)) {
                    ErrorLogger.logWarning(LOG_TAG, "remote orderItem without id");
                    continue;
                }

                // Only lines present on both sides survive. For example, local A, B, C against
                // remote B, A, D gives B, A, each updated; C is dropped and D is skipped with a
                // warning.
                OrderItemDto oi = orderItemsMap.get(id);
                if (oi == null) {
                    ErrorLogger.logWarning(LOG_TAG, "unexpected order item in syncOrderDto");
                    continue;
                }

                // The existing local object is updated in place, so anything holding a reference
                // to that line sees the new values.
                oi.applySync(soi);

                orderItemsUpdated.add(oi);
            }

            this.orderItems = orderItemsUpdated;

        } else {
            // A null or empty remote list sets orderItems to null rather than an empty list;
            // getItemsCount and the other readers treat null as zero lines.
            this.orderItems = null;
        }

        this.serviceItems = syncOrderDto.serviceItems;

        this.maxGiftsQty = syncOrderDto.maxGiftsQty;
        
        // Gift quantities are summed; for example, gifts with quantities 2 and 1 give a count of
        // 3.
        int selectedGiftsCount = 0;
        if (syncOrderDto.selectedGifts != null && syncOrderDto.selectedGifts.size() > 0) {
            for (FreeItemMatcher selectedGift : syncOrderDto.selectedGifts) {
                selectedGiftsCount += selectedGift.quantity;
            }
        }
        // With no remote gifts, a positive stored count is cleared to null; a stored zero or null
        // stays as it is.
        if (selectedGiftsCount > 0) {
            this.selectedGiftsCount = selectedGiftsCount;
        } else if (this.selectedGiftsCount != null && this.selectedGiftsCount > 0) {
            this.selectedGiftsCount = null;
        }
        this.selectedGifts = syncOrderDto.selectedGifts;

        this.promoCodes = syncOrderDto.promoCodes;
        this.canUsePromoCode = syncOrderDto.canUsePromoCode;

        this.store = syncOrderDto.store;

        // A remote vending device id is taken only when the local one is empty, so a local value
        // is never overwritten here.
        if (!StringUtils.isEmpty(syncOrderDto.vendingDeviceId) && StringUtils.isEmpty(this.vendingDeviceId)) {
            this.vendingDeviceId = syncOrderDto.vendingDeviceId;
        }
    }

    /**
     * Applies order details to this order. Details with another order id are logged and ignored.
     */
    public void applyDetail(OrderDetailsDto detailOrderDto) {
        // Unlike applySync, a null argument returns without logging.
        if (detailOrderDto == null) return;

        // Unlike applySync, a null local id does not adopt the remote one: null against non-null
        // is rejected, while both null passes.
        if (!Objects.equals(this.orderId, detailOrderDto.orderId)) {
            ErrorLogger.logError(getClass().getSimpleName(), "Attempt to apply OrderDetailDto with different id " + detailOrderDto.orderId);
            return;
        }

        // Compared before the store is replaced at the end, as in applySync.
        boolean storeChanged = !Objects.equals(store, detailOrderDto.store);

        this.amount = detailOrderDto.amount;
        this.subTotal = detailOrderDto.subTotal;
        this.subTotalWithoutDelivery = detailOrderDto.subTotalWithoutDelivery;
        this.totalTaxes = detailOrderDto.totalTaxes;
        this.totalDiscounts = detailOrderDto.totalDiscounts;

        this.serviceFee = detailOrderDto.serviceFee;
        this.surcharge = detailOrderDto.surcharge;

        this.maxPointsUsableForOrder = detailOrderDto.maxPointsUsableForOrder;

        this.dateCreated = detailOrderDto.dateCreated;
        this.deliveryTime = detailOrderDto.deliveryTime;
        this.orderStatus = detailOrderDto.orderStatus;
        this.orderType = detailOrderDto.orderType;
        this.number = detailOrderDto.number;
        this.note = detailOrderDto.note;
        this.partySize = detailOrderDto.partySize;
        this.changeFrom = detailOrderDto.changeFrom;

        // Only the customer address id and the table id are kept, not the full address or table
        // objects.
        this.deliveryAddress = detailOrderDto.deliveryAddress != null ? detailOrderDto.deliveryAddress.customerAddressId : null;
        this.tableId = detailOrderDto.table != null ? detailOrderDto.table.id : null;

        this.pointsEarned = detailOrderDto.pointsEarned;
        this.pointsSpent = detailOrderDto.pointsSpent;

        // Copied directly, so a missing status leaves this null instead of defaulting to UNPAID as
        // applySync does.
        this.paymentStatus = detailOrderDto.paymentStatus;


        this.expectedTime = detailOrderDto.expectedTime;
        this.expectedIntervalInMinutes = detailOrderDto.expectedIntervalInMinutes;
        this.expectedWarningMessage = detailOrderDto.expectedWarningMessage;
        this.vendingDeviceId = detailOrderDto.vendingDeviceId;
        PaymentType paymentType = this.paymentType;
        // paymentType wins, then payType, then UNKNOWN when both are null.
        PaymentType newPaymentType = detailOrderDto.paymentType != null ? detailOrderDto.paymentType : detailOrderDto.payType != null ? detailOrderDto.payType : PaymentType.UNKNOWN;

        if (paymentType != newPaymentType || storeChanged) {
            this.paymentType = newPaymentType;

            // Every non-UNKNOWN type, MOBILE included, gets a fresh placeholder from the new
            // store's gateway, so a real mobile instrument is replaced. detailOrderDto.store must
            // be non-null here.
            switch (newPaymentType) {
                case UNKNOWN:
                    this.paymentInstrument = null;
                    break;
                case CASH:
                case CARD:
                case GIFT_CARD:
                case MOBILE:
                    this.paymentInstrument = PaymentInstrument.createPlaceholder(newPaymentType, detailOrderDto.store.paymentGateway);
                    break;
            }
        }

        // Order lines, gifts, storeChanged and orderCannotBeProcessed are not touched by this
        // method.
        this.serviceItems = detailOrderDto.serviceItems;

        this.promoCodes = detailOrderDto.promoCodes;
        this.canUsePromoCode = detailOrderDto.canUsePromoCode;

        this.store = detailOrderDto.store;
    }

    public OrderDto(OrderDetails orderDetails) {
        // Goes through the String constructor, so the TAKE_OUT default is set first and then
        // overwritten by orderDetails.orderType below.
        this(orderDetails.orderId);
        this.store = orderDetails.store;
        // Stores only the customer address id, the same reduction applyDetail makes.
        this.deliveryAddress = orderDetails.deliveryAddress != null ? orderDetails.deliveryAddress.customerAddressId : null;
        this.deliveryTime = orderDetails.deliveryTime;
        this.amount = orderDetails.amount;
        this.serviceFee = orderDetails.serviceFee;
        this.surcharge = orderDetails.surcharge;
        this.subTotal = orderDetails.subTotal;
        this.subTotalWithoutDelivery = orderDetails.getSubTotalWithoutDelivery();
        this.totalTaxes = orderDetails.totalTaxes;
        this.totalDiscounts = orderDetails.totalDiscounts;
        this.dateCreated = orderDetails.dateCreated;
        this.orderType = orderDetails.orderType;
        this.orderStatus = orderDetails.orderStatus;
        this.number = orderDetails.number;
        this.maxPointsUsableForOrder = orderDetails.maxPointsUsableForOrder;
        this.paymentStatus = orderDetails.paymentStatus;
        // The selected instrument's own type takes priority over the order's paymentType, which
        // keeps the two fields in agreement.
        this.paymentType = orderDetails.paymentInstrument != null ? orderDetails.paymentInstrument.paymentType : orderDetails.paymentType;
        this.pointsSpent = orderDetails.pointsSpent;
        this.note = orderDetails.note;
        this.orderItems = orderDetails.orderItems;
        this.changeFrom = orderDetails.changeFrom;
        this.paymentInstrument = orderDetails.paymentInstrument;
        this.partySize = orderDetails.partySize;
        this.tableId = orderDetails.table != null ? orderDetails.table.id : null;
        this.storeChanged = orderDetails.storeChanged;

        this.maxGiftsQty = orderDetails.maxGiftsQty;
        this.selectedGiftsCount = orderDetails.selectedGiftsCount;
        this.selectedGifts = orderDetails.selectedGifts;

        // Promo codes are converted into this package's PromoCode model through
        // PromoCode.fromList.
        this.promoCodes = PromoCode.fromList(orderDetails.getPromoCodes());
        this.canUsePromoCode = orderDetails.canUsePromoCode;

        this.expectedTime = orderDetails.expectedTime;
        this.expectedIntervalInMinutes = orderDetails.expectedIntervalInMinutes;
        this.expectedWarningMessage = orderDetails.expectedWarningMessage;
        this.orderCannotBeProcessed = orderDetails.orderCannotBeProcessed;
        this.vendingDeviceId = orderDetails.vendingDeviceId;
    }

    /**
     * Sets the defaults the other constructors depend on: the TAKE_OUT type and an empty item list
     * that can be added to.
     */
    public OrderDto(String orderId) {
        this.orderType = OrderType.TAKE_OUT;
        this.orderId = orderId;
        this.orderItems = new ArrayList<>();
    }

    public Date getDateCreatedOrNow() {
        // Falls back to the current time when the server has not sent a creation date yet.
        return dateCreated != null ? dateCreated : new Date();
    }

    public String getFormattedDate() {
        // Returns an empty string when dateCreated is null. Otherwise the day label is prefixed to
        // a full weekday, month name and day number formatted in the device's default locale and
        // time zone.
        String formattedDate = "";
        if (dateCreated != null) {
            DateFormat sdf = new SimpleDateFormat("EEEE, MMMM d");
            formattedDate = formatDayLabel(dateCreated) + sdf.format(dateCreated);
        }
        return formattedDate;
    }


    @Override
    public boolean equals(Object o) {
        // Identity and class checks come first; after that, two orders are equal exactly when
        // their orderIds are equal, whatever their other contents.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderDto orderDto = (OrderDto) o;
        return Objects.equals(orderId, orderDto.orderId);
    }


    public OrderItemDto findItemById(String oiId) {
        // Matches on the line's own id and returns the first hit; an empty id or an empty list
        // gives null.
        if (!TextUtils.isEmpty(oiId) && orderItems != null && !orderItems.isEmpty()) {
            for (OrderItemDto oi : orderItems) {
                String id = oi.id;
                if (Objects.equals(oiId, id)) {
                    return oi;
                }
            }
        }
        return null;
    }


    /**
     * Returns the first line of the menu item with this id (matched on itemId, not on the line's
     * own id). A null or empty id, or no items, gives null.
     */
    public OrderItemDto findItem(String itemId) {
        if (!TextUtils.isEmpty(itemId) && orderItems != null) {
            for (OrderItemDto oi : orderItems) {
                if (Objects.equals(itemId, oi.itemId)) {
                    return oi;
                }
            }
        }
        return null;
    }

    public OrderItemDto findItemByName(String oiName) {
        // Matches on the display name and returns the first line with that name, so duplicate
        // names resolve to the earliest line.
        if (!TextUtils.isEmpty(oiName) && orderItems != null && !orderItems.isEmpty()) {
            for (OrderItemDto oi : orderItems) {
                String id = oi.name;
                if (Objects.equals(oiName, id)) {
                    return oi;
                }
            }
        }
        return null;
    }


    @Override
    public String getId() {
        return orderId;
    }


    public int getItemsCount() {
        // Counts lines, not units; getTotalQuantity adds up the quantities instead.
        return orderItems == null ? 0 : orderItems.size();
    }


    public int getUnavailableItemsCount() {
        return unavailableOrderItems == null ? 0 : unavailableOrderItems.size();
    }

    public boolean hasUnavailableItems() {
        // Gives the same answer as getUnavailableItemsCount() > 0.
        return unavailableOrderItems != null && unavailableOrderItems.size() > 0;
    }

    public boolean isActive() {
        // Needs both an expected time and an interval, and a status other than CLOSED, CANCELED or
        // VOID. A DONE order with an expected time still counts as active, and a null status also
        // passes the status test.
        return expectedTime != null && expectedIntervalInMinutes != null && orderStatus != OrderStatus.CLOSED && orderStatus != OrderStatus.CANCELED && orderStatus != OrderStatus.VOID;
    }


    @Override
    public int hashCode() {
        // Consistent with equals: only orderId is hashed, and a null id hashes to 0.
        return orderId != null ? orderId.hashCode() : 0;
    }


    public void markStoreChanged() {
        // Only sets the flag; this class never clears it.
        this.storeChanged = true;
    }


    public String getStoreId() {
        // A pending newStoreId overrides the attached store; with neither set, the result is null.
        if (!TextUtils.isEmpty(newStoreId)) {
            return newStoreId;
        }
        return store != null ? store.id : null;
    }


    // Counts items, modifiers and ingredients by name; modifier and ingredient
    // counts are multiplied by the quantity of their item.
    public Map<String, Integer> getItemCounts(List<OrderItemDto> items) {
        // Item, modifier and ingredient names share one map, so a modifier named like a dish adds
        // to the dish's count. For example, Burger ×2 with Cheese ×1, plus Burger ×1, gives Burger
        // 3 and Cheese 2.
        Map<String, Integer> dishCount = new HashMap<>();
        if (items == null) return dishCount;
        for (OrderItemDto item : items) {
            if (dishCount.isEmpty() || !dishCount.containsKey(item.name)) {
                dishCount.put(item.name, item.quantity);
            } else {
                if (dishCount.containsKey(item.name)) {
                    dishCount.put(item.name, dishCount.get(item.name) + item.quantity);
                }
            }
            if (item.modifiers != null) {
                for (OrderModifierStore modifier : item.modifiers) {
                    if (dishCount.isEmpty() || !dishCount.containsKey(modifier.name)) {
                        // The modifier quantity is per unit of its item, so it is multiplied by
                        // item.quantity.
                        dishCount.put(modifier.name, modifier.quantity * item.quantity);
                    } else {
                        if (dishCount.containsKey(modifier.name)) {
                            dishCount.put(modifier.name, dishCount.get(modifier.name) + modifier.quantity * item.quantity);
                        }
                    }
                }
            }
            if (item.ingredients != null) {
                for (OrderModifierStore ingredient : item.ingredients) {
                    if (dishCount.isEmpty() || !dishCount.containsKey(ingredient.name)) {
                        dishCount.put(ingredient.name, ingredient.quantity * item.quantity);
                    } else {
                        if (dishCount.containsKey(ingredient.name)) {
                            dishCount.put(ingredient.name, dishCount.get(ingredient.name) + ingredient.quantity * item.quantity);
                        }
                    }
                }
            }

        }
        return dishCount;
    }

    public int getTotalQuantity() {
        // Adds line quantities only; modifiers and ingredients are not counted.
        int result = 0;
        if (orderItems != null) {
            for (OrderItemDto item : orderItems) {
                result += item.quantity;
            }
        }
        return result;
    }

    public BigDecimal getItemsTotal() {
        // Sums price × quantity per line, with no modifiers, taxes, discounts or fees. Every
        // line's price must be non-null; an empty or null list gives zero.
        BigDecimal total = BigDecimal.ZERO;
        if (orderItems != null) {
            for (OrderItemDto item : orderItems) {
                total = total.add(item.price.multiply(BigDecimal.valueOf(item.quantity)));
            }
        }
        return total;
    }

    @Override
    public String toString() {
        // Produces JSON-like text that goes through getStoreId, so a pending newStoreId is the one
        // printed.
        return "{ \"OrderDtoId\": \"" + orderId + "\", \"storeId\": \"" + getStoreId() + "\", \"itemsCount\": " + getItemsCount() +
                ", \"status\": " + orderStatus + " }";
    }

    public enum OrderType {
        /**
         * The SerializedName codes are what Gson reads and writes; id and filterValue repeat the
         * same code as a number and as text.
         */
        @SerializedName("1") DINE_IN(1, R.string.order_type_dine_in, R.drawable.ic_dine_in, "1"),
        @SerializedName("3") TAKE_OUT(3, R.string.order_type_takeout, R.drawable.ic_take_out, "3"),
        @SerializedName("4") DELIVERY(4, R.string.order_type_delivery, R.drawable.ic_delivery, "4"),
        @SerializedName("5") QUICK(5, R.string.order_type_quick, R.drawable.ic_take_out, "5");

        public final int id;
        public final int nameRes;
        public final int iconRes;
        public final String filterValue;

        OrderType(int id, int nameRes, int icon, String filterVal) {
            this.id = id;
            this.nameRes = nameRes;
            this.iconRes = icon;
            this.filterValue = filterVal;
        }

        public static OrderType fromFilterValue(String val) {
            // Null or any unknown code gives null, not a default type.
            if (val == null) return null;
            if (val.equals("1")) return DINE_IN;
            if (val.equals("3")) return TAKE_OUT;
            if (val.equals("4")) return DELIVERY;
            if (val.equals("5")) return QUICK;
            return null;
        }

        public static List<OrderType> getTypeForChoice(List<OrderTypeChoice> list) {
            // Keeps the types of enabled choices in list order and skips null types. A null list
            // gives an empty result, and duplicate choices stay duplicated.
            List<OrderType> result = new ArrayList<>();
            if (list == null) return result;
            for (OrderTypeChoice tc : list) {
                if (tc.enabled) {
                    if (tc.orderType != null) {
                        result.add(tc.orderType);
                    }
                }
            }
            return result;
        }
    }



    public enum PaymentType {
        /**
         * The online flag is true only for GIFT_CARD and MOBILE, the two types paid in the app
         * rather than on site.
         */
        @SerializedName("0") UNKNOWN(0, false, R.string.payment_cash_onsite_with, R.string.payment_unknown_with, R.drawable.ic_payment_onsite),
        @SerializedName("1") CASH(1, false, R.string.cash_onsite, R.string.payment_cash_onsite_with, R.drawable.ic_payment_onsite),
        @SerializedName("2") CARD(2, false, R.string.card_onsite, R.string.payment_card_onsite_with, R.drawable.ic_payment_card),
        @SerializedName("3") GIFT_CARD(3, true, R.string.gift_card, R.string.payment_gift_card_with, R.drawable.ic_payment_card),
        @SerializedName("4") MOBILE(4, true, R.string.enter_card, R.string.payment_mobile_with, R.drawable.ic_payment_card);

        private final int rawValue;
        private final boolean online;
        private final int nameRes;
        private final int withNameRes;
        private final int iconRes;

        PaymentType(int rawValue, boolean online, int nameRes, int withNameRes, int iconRes) {
            this.rawValue = rawValue;
            this.online = online;
            this.nameRes = nameRes;
            this.withNameRes = withNameRes;
            this.iconRes = iconRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public boolean isOnline() {
            return online;
        }

        public int getValue() {
            return rawValue;
        }

        public int getWithNameRes() {
            return withNameRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public static PaymentType fromRawValue(int value) {
            // Any code outside 1 to 4, 0 included, gives UNKNOWN; OrderType.fromFilterValue
            // returns null in the same case.
            switch (value) {
                case 1:
                    return CASH;
                case 2:
                    return CARD;
                case 3:
                    return GIFT_CARD;
                case 4:
                    return MOBILE;
                default:
                    return UNKNOWN;
            }
        }

    }

    public enum PaymentStatus {
        /**
         * Gson maps the codes 1 to 3; any other code has no constant here.
         */
        @SerializedName("1") UNPAID(R.string.payment_status_unpaid, R.drawable.ic_status_unpaid_colored),
        @SerializedName("2") PAID(R.string.payment_status_paid, R.drawable.ic_status_paid_colored),
        @SerializedName("3") REFUND(R.string.payment_status_refunded, R.drawable.ic_status_refund_colored);

        public final int nameRes;
        public final int iconRes;

        PaymentStatus(int stringRes, int iconRes) {
            this.nameRes = stringRes;
            this.iconRes = iconRes;
        }
    }

    public enum OrderStatus {
        /**
         * paymentAvailable is false only for CANCELED and VOID, and feedbackAvailable is true only
         * for CLOSED. Each value matches the constant's JSON code.
         */
        @SerializedName("0") DRAFT(0, R.color.status_closed, R.drawable.ic_order_status_draft, R.drawable.ic_order_status_draft_colored, R.string.order_status_draft, true, false),
        @SerializedName("1") NEW(1, R.color.status_new, R.drawable.ic_order_status_new, R.drawable.ic_order_status_new_colored, R.string.order_status_new, true, false),
        @SerializedName("2") ON_HOLD(2, R.color.status_closed, R.drawable.ic_status_on_hold, R.drawable.ic_status_on_hold_colored, R.string.order_status_on_hold, true, false),
        @SerializedName("3") CHANGED(3, R.color.status_progress, R.drawable.ic_status_changed, R.drawable.ic_status_changed_colored, R.string.order_status_changed, true, false),
        @SerializedName("4") CONFIRMED(4, R.color.status_progress, R.drawable.ic_order_status_confirmed, R.drawable.ic_order_status_confirmed_colored, R.string.order_status_confirmed, true, false),
        @SerializedName("5") IN_PROGRESS(5, R.color.status_progress, R.drawable.ic_order_status_inprogress, R.drawable.ic_order_status_inprogress_colored, R.string.order_status_in_progress, true, false),
        @SerializedName("6") DONE(6, R.color.status_positive, R.drawable.ic_order_status_ready, R.drawable.ic_order_status_ready_colored, R.string.order_status_done, true, false),
        @SerializedName("7") ASSIGN_TO_DRIVER(7, R.color.status_progress, R.drawable.ic_status_assigned, R.drawable.ic_status_assigned_colored, R.string.order_status_assign_driver, true, false),
        @SerializedName("8") ON_DELIVERY(8, R.color.status_progress, R.drawable.ic_order_status_delivery, R.drawable.ic_order_status_delivery_colored, R.string.order_status_delivery, true, false),
        @SerializedName("9") DELIVERED(9, R.color.status_positive, R.drawable.ic_status_delivered, R.drawable.ic_status_delivered_colored, R.string.order_status_delivered, true, false),
        @SerializedName("10") CANCELED(10, R.color.status_negative, R.drawable.ic_order_status_canceled, R.drawable.ic_order_status_canceled_colored, R.string.order_status_canceled, false, false),
        @SerializedName("11") CLOSED(11, R.color.status_closed, R.drawable.ic_order_status_closed, R.drawable.ic_order_status_closed_colored, R.string.order_status_closed, true, true),
        @SerializedName("12") VOID(12, R.color.status_negative, R.drawable.ic_order_status_void, R.drawable.ic_order_status_void_colored, R.string.order_status_void, false, false),
        @SerializedName("13") PREPARING(13, R.color.status_progress, R.drawable.ic_order_status_inprogress, R.drawable.ic_order_status_inprogress_colored, R.string.order_status_preparing, true, false),
        @SerializedName("14") ASSEMBLING(14, R.color.status_progress, R.drawable.ic_order_status_inprogress, R.drawable.ic_order_status_inprogress_colored, R.string.order_status_assembling, true, false);

        private final int value;
        private final int nameRes;
        private final int iconRes;
        private final int iconResColored;
        private final int colorRes;
        private final boolean paymentAvailable;
        private final boolean feedbackAvailable;

        OrderStatus(int value, int colorRes, int iconRes, int iconResColored, int nameRes, boolean paymentAvailable, boolean feedbackAvailable) {
            this.value = value;
            this.colorRes = colorRes;
            this.iconRes = iconRes;
            this.iconResColored = iconResColored;
            this.nameRes = nameRes;
            this.paymentAvailable = paymentAvailable;
            this.feedbackAvailable = feedbackAvailable;
        }

        public int getColorRes() {
            return colorRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getIconResColored() {
            return iconResColored;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getValue() {
            return value;
        }

        public boolean isFeedbackAvailable() {
            return feedbackAvailable;
        }

        public boolean isPaymentAvailable() {
            return paymentAvailable;
        }
    }

}
