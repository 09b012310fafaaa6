package app.common.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.common.analytics.event.AnalyticsEvent;

/**
 * Records what the customer does: screens shown, funnel steps and order events. The most recent
 * events are kept in memory (getEvents) and written to the log.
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
    }

    /** An event by name, e.g. an AnalyticsEvent funnel step. */
    public static void logEvent(String eventName) {
        record(eventName, null);
    }

    public static void logPromo(String promoName) {
        record(AnalyticsEvent.VIEW_PROMOTION, promoName);
    }

    public static void orderUpdated(String orderId) {
        record(AnalyticsEvent.ORDER_UPDATED, orderId);
    }

    public static void orderDeleted() {
        record(AnalyticsEvent.ORDER_DELETED, null);
    }

    public static void trackCartCleared() {
        record(AnalyticsEvent.CART_CLEARED, null);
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
