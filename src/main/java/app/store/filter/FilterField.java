package app.store.filter;

import com.yumasoft.ypos.aist.customer.R;

/**
 * The store fields a filter condition or a sort names; selectorValue is the server's field name,
 * nameRes what a filter screen shows for it.
 */
public enum FilterField {

    STORE_ID("StoreId", R.string.promo_filter_selector_store_id),
    NAME("Name", R.string.promo_filter_selector_name),
    DISTANCE("Distance", R.string.store_filter_selector_distance),
    FAVORITE("Favorite", R.string.show_only_favorite),
    POLYLINE("Polyline", 0),
    TENANT_ALIAS("TenantAlias", 0),
    TENANT_ID("TenantId", 0),
    PARTNER_ID("PartnerId", 0),
    REGION_ID("RegionId", 0),
    OPENING_TIME("OpeningDate", R.string.promo_filter_selector_open_time),
    SERVICE_TYPES("ServiceType", R.string.promo_filter_selector_service_types),
    RATING("Rating", R.string.promo_filter_selector_rating);

    public final String selectorValue;
    public final int nameRes;

    FilterField(String selectorValue, int nameRes) {
        this.selectorValue = selectorValue;
        this.nameRes = nameRes;
    }
}
