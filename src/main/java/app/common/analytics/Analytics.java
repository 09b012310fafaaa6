package app.common.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.analytics.metrica.MetricaTracker;
import app.common.analytics.event.AnalyticsEvent;

/**
 * Records what the customer does: screens shown, funnel steps and order events. The most recent
 * events are kept in memory (getEvents) and written to the log, and each is handed on to its
 * MetricaTracker twin.
 */
public final class Analytics {

    private static final String TAG = "Analytics";
    private static final int MAX_EVENTS = 200;

    private static final List<Event> events = new ArrayList<>();

    /** One recorded event: its name and an optional value (a screen name, an order id...). */
    public static final class Event {
        public final String name;
        public final String value;

        Event(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return value == null ? name : name + ": " + value;
        }
    }

    private Analytics() {
    }

    public static void trackScreen(String screenName) {
        record(AnalyticsEvent.SCREEN_VIEW, screenName);
        MetricaTracker.Companion.trackPageStart(screenName);
    }

    /** An event by name, e.g. an AnalyticsEvent funnel step. */
    public static void logEvent(String eventName) {
        record(eventName, null);
        MetricaTracker.Companion.trackEvent(eventName);
    }

    public static void logPromo(String promoName) {
        record(AnalyticsEvent.VIEW_PROMOTION, promoName);
        if (promoName != null) MetricaTracker.Companion.trackPromotion(promoName);
    }

    /** The signed-in customer's profile was loaded: analytics learns whose events follow. */
    public static void trackProfile(com.mirotra.customer.core.profile.network.models.CustomerProfile profile) {
        record(AnalyticsEvent.PROFILE_LOADED, profile.customerId);
        MetricaTracker.Companion.setUserProfile(profile);
    }

    public static void orderUpdated(String orderId) {
        record(AnalyticsEvent.ORDER_UPDATED, orderId);
        MetricaTracker.Companion.trackEvent(AnalyticsEvent.ORDER_UPDATED);
    }

    /** An order was placed or paid: its id and amount, in its store's currency. */
    public static void trackOrder(com.mirotra.customer.core.order.network.dto.OrderDto order) {
        record(AnalyticsEvent.PURCHASE, order.orderId + " " + order.amount);
        MetricaTracker.Companion.trackPurchase(order, order.store.currency);
    }

    public static void orderDeleted() {
        record(AnalyticsEvent.ORDER_DELETED, null);
        MetricaTracker.Companion.trackEvent(AnalyticsEvent.ORDER_DELETED);
    }

    public static void trackCartCleared() {
        record(AnalyticsEvent.CART_CLEARED, null);
        MetricaTracker.Companion.trackEvent(AnalyticsEvent.CART_CLEARED);
    }

    /** A menu item was picked in a menu list; the price is in the currency with this code. */
    public static void logItemView(com.mirotra.customer.core.store.network.dto.MenuItemDto item, String currencyCode) {
        record(AnalyticsEvent.SELECT_ITEM, item.name + " " + item.price + " " + currencyCode);
        MetricaTracker.Companion.trackSelectItem(item);
    }

    /** An item's details were shown. */
    public static void trackItemView(app.store.model.MenuItemModel item) {
        record(AnalyticsEvent.VIEW_ITEM, item.name);
        MetricaTracker.Companion.trackViewItem(item);
    }

    /** Menu items came into view in a list. */
    public static void trackItemImpressions(List<com.mirotra.customer.core.store.network.dto.MenuItemDto> items, app.common.model.Currency currency) {
        StringBuilder names = new StringBuilder();
        for (com.mirotra.customer.core.store.network.dto.MenuItemDto item : items) {
            if (names.length() > 0) names.append(", ");
            names.append(item.name);
        }
        record(AnalyticsEvent.VIEW_ITEM_LIST, names.toString());
        MetricaTracker.Companion.trackViewMenuItems(items);
    }

    /** A cart line was added or its quantity changed from the menu. */
    public static void logCartChange(com.mirotra.customer.core.order.network.dto.OrderItemDto item, String currencyCode) {
        record(AnalyticsEvent.CART_CHANGED, item.name + " x" + item.quantity + " " + item.price + " " + currencyCode);
        MetricaTracker.Companion.trackAddToCart(item, new app.common.model.Currency(currencyCode, null));
    }

    /** One more of a cart line was added in the cart; its price is in the store's currency. */
    public static void logAddToCart(com.mirotra.customer.core.order.network.dto.OrderItemDto item, String categoryId, app.common.model.Currency currency) {
        record(AnalyticsEvent.ADD_TO_CART, item.name + " (" + categoryId + ")");
        MetricaTracker.Companion.trackAddToCart(item, currency);
    }

    /** One of a cart line was taken out in the cart; its price is in the store's currency. */
    public static void logRemoveFromCart(com.mirotra.customer.core.order.network.dto.OrderItemDto item, app.common.model.Currency currency) {
        record(AnalyticsEvent.REMOVE_FROM_CART, item.name);
        MetricaTracker.Companion.trackRemoveFromCart(item, currency);
    }

    /** The recorded events, oldest first (at most the last 200). */
    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    private static synchronized void record(String name, String value) {
        Event event = new Event(name, value);
        if (events.size() == MAX_EVENTS) events.remove(0);
        events.add(event);
        Log.d(TAG, event.toString());
    }
}
