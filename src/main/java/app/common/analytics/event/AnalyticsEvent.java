/*
 * String constants naming analytics events; Analytics stores these names in its recent-events list
 * and passes some on to MetricaTracker.
 */
package app.common.analytics.event;

/**
 * Names of the analytics events the app records: the checkout funnel steps and the events
 * Analytics records itself.
 */
public final class AnalyticsEvent {

    public static final String SCREEN_VIEW = "screen_view";
    public static final String VIEW_PROMOTION = "view_promotion";
    /**
     * ORDER_UPDATED, ORDER_DELETED and CART_CLEARED are also the exact names Analytics sends to
     * MetricaTracker.trackEvent.
     */
    public static final String ORDER_UPDATED = "order_updated";
    public static final String ORDER_DELETED = "order_deleted";
    public static final String PURCHASE = "purchase";
    public static final String CART_CLEARED = "cart_cleared";
    public static final String PROFILE_LOADED = "profile_loaded";
    public static final String SELECT_ITEM = "select_item";
    public static final String VIEW_ITEM = "view_item";
    public static final String VIEW_ITEM_LIST = "view_item_list";
    public static final String CART_CHANGED = "cart_changed";
    public static final String ADD_TO_CART = "add_to_cart";
    public static final String REMOVE_FROM_CART = "remove_from_cart";

    /**
     * No funnel name is used inside Analytics itself; one recorded through logEvent is stored and
     * forwarded unchanged.
     */
    public static final String FUNNEL_STEP_REGISTRATION = "funnel_step_registration";
    public static final String FUNNEL_STEP_ORDER_TYPE = "funnel_step_order_type";
    public static final String FUNNEL_STEP_ADDRESS = "funnel_step_address";
    public static final String FUNNEL_STEP_TABLE = "funnel_step_table";
    public static final String FUNNEL_STEP_DATE = "funnel_step_date";
    public static final String FUNNEL_STEP_GIFT = "funnel_step_gift";
    public static final String FUNNEL_STEP_PAYMENT_INFO = "funnel_step_payment_info";

    /**
     * The class only holds constants and is never instantiated.
     */
    private AnalyticsEvent() {
    }
}
