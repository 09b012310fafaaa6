package app.order.mapper;

import android.content.Context;

import com.mirotra.customer.core.common.network.floorplan.Table;
import com.mirotra.customer.core.order.network.dto.FreeItemMatcher;
import com.mirotra.customer.core.order.network.dto.OrderDetailsDto;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.promo.network.models.PromoCode;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.yumasoft.ypos.aist.customer.R;

import app.payment.details.PaymentInstrument;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The order screen's model of one order: the local order (OrderDto) joined with its store, the
 * customer's delivery address and the chosen table, plus what the screen derives from them (the
 * summary button's state). OrderDto(OrderDetails) turns it back into the local order.
 */
public class OrderDetails implements OrderUiState {

    /**
     * What the summary button asks for next, in the order the checks run (getButtonState). Only
     * PAY and CONFIRM go on to checkout; the others open the step that is missing.
     */
    public enum SummaryButtonState {
        SELECT_STORE(R.string.select_store, true),
        STORE_OUT_OF_SERVICE(R.string.order_button_store_out_of_service, false),
        SELECT_ADDRESS(R.string.order_button_select_address, true),
        ADDRESS_NOT_IN_ZONE(R.string.address_not_in_delivery_zone_title, false),
        SMALL_DELIVERY_ZONE_AMOUNT(R.string.order_button_small_delivery_amount, false),
        SELECT_TABLE(R.string.title_select_table, true),
        SELECT_PARTY_SIZE(R.string.order_button_party_size, true),
        GIFT(R.string.select_gifts, true),
        ENTER_THIRD_PARTY_POINTS(R.string.thirdPartyPoints_title, true),
        SELECT_PAYMENT_INSTRUMENT(R.string.payment_instrument, true),
        PAY(R.string.pay_online, true),
        CONFIRM(R.string.order_button_confirm, true);

        private final int labelRes;
        public final boolean isEnabled;

        SummaryButtonState(int labelRes, boolean isEnabled) {
            this.labelRes = labelRes;
            this.isEnabled = isEnabled;
        }

        public String getButtonLabel(Context context, OrderDetails order) {
            return context.getString(labelRes);
        }
    }

    public String orderId;
    public Store store;
    public String merchantId;
    public CustomerAddress deliveryAddress;
    public DeliveryZone deliveryZone;
    public Date deliveryTime;
    public Date reservationDate;
    public BigDecimal amount;
    public BigDecimal serviceFee;
    public BigDecimal surcharge;
    public BigDecimal subTotal;
    public BigDecimal subTotalWithoutDelivery;
    public BigDecimal totalTaxes;
    public BigDecimal totalDiscounts;
    public Date dateCreated;
    public OrderDto.OrderType orderType;
    public OrderDto.OrderStatus orderStatus;
    public Long number;
    public Integer maxPointsUsableForOrder;
    public OrderDto.PaymentStatus paymentStatus;
    public OrderDto.PaymentType paymentType;
    public Integer pointsSpent;
    public String note;
    public List<OrderItemDto> orderItems;
    /** The order lines as the screen lists them (the same list as orderItems). */
    public List<OrderItemDto> items;
    public BigDecimal changeFrom;
    public PaymentInstrument paymentInstrument;
    public Integer partySize;
    public Table table;
    public Boolean storeChanged;
    public Integer maxGiftsQty;
    public Integer selectedGiftsCount;
    public List<FreeItemMatcher> selectedGifts;
    public Boolean canUsePromoCode;
    public Date expectedTime;
    public Integer expectedIntervalInMinutes;
    public String expectedWarningMessage;
    public Boolean orderCannotBeProcessed;
    public String vendingDeviceId;
    /** When the order should be ready: the expected time and its end after the interval. */
    public Date approximateTime;
    public Date approximateTimeEnd;

    /** An order read from the server's detail: a placed order, which the screen only shows. */
    public boolean readOnly;

    private List<String> promoCodes = new ArrayList<>();

    public OrderDetails(OrderDto order) {
        applyOrder(order);
    }

    public OrderDetails(OrderDetailsDto order) {
        orderId = order.orderId;
        readOnly = true;
        applyResponse(order);
    }

    /** Takes the local order's values and the store's zone of its address; the store, address and table stay as they are. */
    public void applyOrder(OrderDto order) {
        orderId = order.orderId;
        deliveryZone = store != null ? store.findZoneById(order.deliveryZoneId) : null;
        deliveryTime = order.deliveryTime;
        amount = order.amount;
        serviceFee = order.serviceFee;
        surcharge = order.surcharge;
        subTotal = order.subTotal;
        subTotalWithoutDelivery = order.subTotalWithoutDelivery;
        totalTaxes = order.totalTaxes;
        totalDiscounts = order.totalDiscounts;
        dateCreated = order.dateCreated;
        orderType = order.orderType;
        orderStatus = order.orderStatus;
        number = order.number;
        maxPointsUsableForOrder = order.maxPointsUsableForOrder;
        paymentStatus = order.paymentStatus;
        paymentType = order.paymentType;
        pointsSpent = order.pointsSpent;
        note = order.note;
        orderItems = order.orderItems;
        items = order.orderItems;
        changeFrom = order.changeFrom;
        paymentInstrument = order.paymentInstrument;
        partySize = order.partySize;
        storeChanged = order.storeChanged;
        maxGiftsQty = order.maxGiftsQty;
        selectedGiftsCount = order.selectedGiftsCount;
        selectedGifts = order.selectedGifts;
        setPromoCodeList(order.promoCodes);
        canUsePromoCode = order.canUsePromoCode;
        expectedTime = order.expectedTime;
        expectedIntervalInMinutes = order.expectedIntervalInMinutes;
        expectedWarningMessage = order.expectedWarningMessage;
        orderCannotBeProcessed = order.orderCannotBeProcessed;
        vendingDeviceId = order.vendingDeviceId;
        applyExpectedTime();
    }

    /** Takes the server's detail of this order (a read-only order from the history). */
    public void applyResponse(OrderDetailsDto order) {
        store = order.store;
        deliveryTime = order.deliveryTime;
        reservationDate = order.deliveryTime;
        amount = order.amount;
        serviceFee = order.serviceFee;
        surcharge = order.surcharge;
        subTotal = order.subTotal;
        subTotalWithoutDelivery = order.subTotalWithoutDelivery;
        totalTaxes = order.totalTaxes;
        totalDiscounts = order.totalDiscounts;
        dateCreated = order.dateCreated;
        orderType = order.orderType;
        orderStatus = order.orderStatus;
        number = order.number;
        maxPointsUsableForOrder = order.maxPointsUsableForOrder;
        paymentStatus = order.paymentStatus;
        paymentType = order.paymentType != null ? order.paymentType : order.payType;
        pointsSpent = order.pointsSpent;
        note = order.note;
        orderItems = order.orderItems;
        items = order.orderItems;
        changeFrom = order.changeFrom;
        partySize = order.partySize;
        deliveryAddress = order.deliveryAddress;
        table = order.table;
        setPromoCodeList(order.promoCodes);
        canUsePromoCode = order.canUsePromoCode;
        expectedTime = order.expectedTime;
        expectedIntervalInMinutes = order.expectedIntervalInMinutes;
        expectedWarningMessage = order.expectedWarningMessage;
        vendingDeviceId = order.vendingDeviceId;
        applyExpectedTime();
    }

    private void applyExpectedTime() {
        approximateTime = expectedTime;
        approximateTimeEnd = expectedTime != null && expectedIntervalInMinutes != null
                ? new Date(expectedTime.getTime() + expectedIntervalInMinutes * 60_000L) : null;
    }

    private void setPromoCodeList(List<PromoCode> codes) {
        promoCodes = new ArrayList<>();
        if (codes == null) return;
        for (PromoCode code : codes) {
            if (code != null && code.promoCode != null) promoCodes.add(code.promoCode);
        }
    }

    /** The promo codes entered for this order. */
    public List<String> getPromoCodes() {
        return promoCodes;
    }

    public boolean hasItems() {
        return !promoCodes.isEmpty();
    }

    public void addPromoCode(String code) {
        if (!promoCodes.contains(code)) promoCodes.add(code);
    }

    public void setPromoCodes(List<String> codes) {
        promoCodes = codes != null ? new ArrayList<>(codes) : new ArrayList<>();
    }

    /** The chosen gifts; the count is the sum of their quantities. */
    public void setFreeItems(List<FreeItemMatcher> freeItems) {
        selectedGifts = freeItems;
        int count = 0;
        if (freeItems != null) {
            for (FreeItemMatcher item : freeItems) count += item.quantity;
        }
        selectedGiftsCount = count > 0 ? count : null;
    }

    /** The items' subtotal; the subtotal itself when the server sent none without delivery. */
    public BigDecimal getSubTotalWithoutDelivery() {
        return subTotalWithoutDelivery != null ? subTotalWithoutDelivery : subTotal;
    }

    public String getStoreId() {
        return store != null ? store.id : null;
    }

    public boolean hasApproximateTime() {
        return approximateTime != null;
    }

    /** An order for a chosen time rather than as soon as possible. */
    public boolean isScheduled() {
        return deliveryTime != null;
    }

    /** Dine-in orders are served at a table. */
    public boolean isTableService() {
        return orderType == OrderDto.OrderType.DINE_IN;
    }

    /** Only a draft's time can still be chosen. */
    public boolean isTimeSelectable() {
        return orderStatus == null || orderStatus == OrderDto.OrderStatus.DRAFT;
    }

    /** Tips are paid online, with the order. */
    public boolean isTipAllowed() {
        return paymentInstrument != null && paymentInstrument.isOnline();
    }

    /** An unpaid order paid online, in a status that still takes payment. */
    public boolean isPayable() {
        return paymentStatus == OrderDto.PaymentStatus.UNPAID
                && paymentType != null && paymentType.isOnline()
                && orderStatus != null && orderStatus.isPaymentAvailable();
    }

    public boolean isReviewAvailable() {
        return orderStatus != null && orderStatus.isFeedbackAvailable();
    }

    /** What the summary button asks for next: the first missing step, else PAY or CONFIRM. */
    public SummaryButtonState getButtonState() {
        if (store == null) return SummaryButtonState.SELECT_STORE;
        if (Boolean.TRUE.equals(orderCannotBeProcessed)) return SummaryButtonState.STORE_OUT_OF_SERVICE;
        if (orderType == OrderDto.OrderType.DELIVERY) {
            if (deliveryAddress == null) return SummaryButtonState.SELECT_ADDRESS;
            if (deliveryZone == null) {
                return SummaryButtonState.ADDRESS_NOT_IN_ZONE;
            }
            BigDecimal subTotal = getSubTotalWithoutDelivery();
            if (deliveryZone.details != null && !deliveryZone.details.isEmpty() && deliveryZone.details.get(0).minOrderAmount != null
                    && subTotal != null && subTotal.compareTo(deliveryZone.details.get(0).minOrderAmount) < 0) {
                return SummaryButtonState.SMALL_DELIVERY_ZONE_AMOUNT;
            }
        }
        if (isTableService() && table == null) return SummaryButtonState.SELECT_TABLE;
        if (isTableService() && partySize == null) return SummaryButtonState.SELECT_PARTY_SIZE;
        if (maxGiftsQty != null && maxGiftsQty > 0 && (selectedGiftsCount == null || selectedGiftsCount < maxGiftsQty)) {
            return SummaryButtonState.GIFT;
        }
        if (paymentInstrument == null) return SummaryButtonState.SELECT_PAYMENT_INSTRUMENT;
        return paymentInstrument.isOnline() ? SummaryButtonState.PAY : SummaryButtonState.CONFIRM;
    }
}
