package com.mirotra.customer.core.store.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.promo.network.models.Coupon;
import com.mirotra.customer.core.store.network.model.MarkerStyle;
import com.mirotra.customer.core.store.network.model.DeliveryZone;
import com.mirotra.customer.core.common.network.floorplan.Floorplan;
import com.mirotra.customer.core.payment.network.dto.PaymentInstrumentResponse;
import com.mirotra.customer.core.store.network.model.StoreLocation;
import com.mirotra.customer.core.store.network.model.StorePaymentOption;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.mirotra.customer.core.store.network.models.ImageDto;
import com.mirotra.customer.core.store.network.models.OpeningHours;
import com.mirotra.customer.core.store.network.models.TenantSettings;

import app.common.constants.AppConstants;
import app.common.model.Currency;
import app.common.model.PaymentGateway;
import app.payment.processor.BasePaymentProcessor;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A store as the server describes it: in a list of stores, in full for its menu and info
 * screens, and inside an order.
 */
public class Store {

    /** What an order screen says about choosing the order time. */
    public static class TimeSettings {
        @SerializedName("customText")
        public String customText;
    }

    /** The store's pictures: its logo. */
    public static class Media {
        @SerializedName("logo")
        public ImageDto logo;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("website")
    public String website;

    /** From 0 to 1; a rating bar shows it times its star count. */
    @SerializedName("rating")
    public float rating;

    /** The points a customer holds at this store; null when the store has no points. */
    @SerializedName("points")
    public Integer points;

    @SerializedName("media")
    public Media media = new Media();

    @SerializedName("mainImage")
    public ImageDto mainImage;

    @SerializedName("photos")
    public List<ImageDto> photos;

    @SerializedName("location")
    public StoreLocation location;

    @SerializedName("markerStyle")
    public MarkerStyle markerStyle;

    @SerializedName("areas")
    private List<DeliveryZone> areas;

    /** Regular opening hours, per order type. */
    @SerializedName("hours")
    public List<OpeningHours> hours;

    /** Hours that differ from the regular ones. */
    @SerializedName("exceptionHours")
    public List<OpeningHours> exceptionHours;

    @SerializedName("timeZoneId")
    public String timeZoneId;

    @SerializedName("promos")
    public List<Coupon> promos;

    @SerializedName("currency")
    public Currency currency;

    @SerializedName("availability")
    public StoreAvailability availability;

    @SerializedName("tenant")
    public Tenant tenant;

    /** The tenant's settings, copied onto the store. */
    @SerializedName("settings")
    public TenantSettings settings;

    @SerializedName("favorite")
    public boolean favorite;

    @SerializedName("scanRequired")
    private boolean scanRequired;

    @SerializedName("flatMenu")
    private boolean flatMenu;

    @SerializedName("qrEnabled")
    private boolean qrEnabled;

    @SerializedName("qrOrderEnabled")
    private boolean qrOrderEnabled;

    @SerializedName("qrPickupEnabled")
    private boolean qrPickupEnabled;

    @SerializedName("futureDateBlocked")
    private boolean futureDateBlocked;

    @SerializedName("isSingleMenu")
    public boolean isSingleMenu;

    @SerializedName("hasFutureMenu")
    public boolean hasFutureMenu;

    /** Null: the tenant's default. */
    @SerializedName("showNewItems")
    public Boolean showNewItems = true;

    /** Null: the tenant's default. */
    @SerializedName("showPopularItems")
    public Boolean showPopularItems = true;

    @SerializedName("showPrices")
    public boolean showPrices;

    @SerializedName("showDiscounts")
    public boolean showDiscounts;

    /** The dining option a flat menu shows as its title. */
    @SerializedName("diningOption")
    public String diningOption;

    /** New orders at this store are flagged. */
    @SerializedName("flagOrders")
    public boolean flagOrders;

    /** Orders at this store are for one guest. */
    @SerializedName("singleGuest")
    public boolean singleGuest;

    /** The order types the store offers. */
    @SerializedName("features")
    public List<OrderTypeChoice> features;

    /** The tabs of the store's menu screen. */
    @SerializedName("menuTabs")
    public List<String> menuTabs;

    @SerializedName("timeSettings")
    public TimeSettings timeSettings = new TimeSettings();

    /** A scheduled order keeps its time even once that time has passed. */
    @SerializedName("keepScheduledTime")
    public boolean keepScheduledTime;

    /** How long a table reservation lasts, in milliseconds. */
    @SerializedName("reservationDuration")
    private long reservationDuration;

    @SerializedName("paymentOptions")
    public List<StorePaymentOption> paymentOptions;

    @SerializedName("paymentGateway")
    public PaymentGateway paymentGateway;

    @SerializedName("paymentAccountId")
    public String paymentAccountId;

    @SerializedName("merchantId")
    public String merchantId;

    @SerializedName("orderCode")
    public String orderCode;

    /** The tips the store's online payment offers. */
    @SerializedName("tips")
    private PaymentInstrumentResponse tips;

    /** The store's rooms with their tables, for orders served at a table. */
    @SerializedName("floorAreas")
    public List<Floorplan> floorAreas;

    /** When this copy of the store was read from the server; kept with a stored order's copy. */
    @SerializedName("fetchedAt")
    private long fetchedAt = System.currentTimeMillis();

    private transient BasePaymentProcessor paymentProcessor;

    public PaymentInstrumentResponse getTipOptionsResponse() {
        return tips;
    }

    /** The copy is older than the store cache keeps a store (fifteen minutes). */
    public boolean isOutdated() {
        return System.currentTimeMillis() - fetchedAt >= AppConstants.fifteenMinutesMillis;
    }

    public long getReservationDuration() {
        return reservationDuration;
    }

    public List<DeliveryZone> getDeliveryAreas() {
        return areas;
    }

    /** The store's delivery zone with this id (an order's deliveryZoneId), or null. */
    public DeliveryZone findZoneById(String zoneId) {
        if (areas == null || zoneId == null) return null;
        for (DeliveryZone zone : areas) {
            if (zoneId.equals(zone.id)) return zone;
        }
        return null;
    }

    public TimeZone getTimeZone() {
        return timeZoneId != null ? TimeZone.getTimeZone(timeZoneId) : TimeZone.getDefault();
    }

    public boolean isOpen() {
        return availability != null && availability.isOpen();
    }

    /** The store takes orders: it is enabled and available. */
    public boolean isOrderable() {
        return availability != null && availability.isEnabled() && availability.isAvailable();
    }

    public boolean isScanRequired() {
        return scanRequired;
    }

    public boolean isFlatMenu() {
        return flatMenu;
    }

    public boolean isQrEnabled() {
        return qrEnabled;
    }

    public boolean isQrOrderEnabled() {
        return qrOrderEnabled;
    }

    public boolean isQrPickupEnabled() {
        return qrPickupEnabled;
    }

    public boolean isFutureDateBlocked() {
        return futureDateBlocked;
    }

    public boolean supportsPaymentType(OrderDto.PaymentType type) {
        if (paymentOptions == null) return false;
        for (StorePaymentOption option : paymentOptions) {
            if (option.enabled && option.type == type) return true;
        }
        return false;
    }

    /** The processor of the store's payment gateway, made once. */
    public BasePaymentProcessor getPaymentProcessor() {
        if (paymentProcessor == null && paymentGateway != null) {
            paymentProcessor = paymentGateway.createProcessor();
        }
        return paymentProcessor;
    }

    /**
     * The order type whose opening hours hold the date (null: now, as soon as possible), in the
     * store's time zone; null when no period holds it.
     */
    public OrderDto.OrderType getOrderType(Date date) {
        if (hours == null) return null;
        Calendar calendar = Calendar.getInstance(getTimeZone());
        calendar.setTime(date != null ? date : new Date());
        // Seconds since Sunday 00:00, the start of the week the hours are counted in.
        long secondsInWeek = TimeUnit.DAYS.toSeconds(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY)
                + TimeUnit.HOURS.toSeconds(calendar.get(Calendar.HOUR_OF_DAY))
                + TimeUnit.MINUTES.toSeconds(calendar.get(Calendar.MINUTE))
                + calendar.get(Calendar.SECOND);
        for (OpeningHours period : hours) {
            if (period.startDate == null || period.endDate == null) continue;
            long from = TimeUnit.MILLISECONDS.toSeconds(period.startDate.getTime()) - AppConstants.threeDaysSeconds;
            long to = TimeUnit.MILLISECONDS.toSeconds(period.endDate.getTime()) - AppConstants.threeDaysSeconds;
            if (secondsInWeek >= from && secondsInWeek < to) return period.orderType;
        }
        return null;
    }
}
