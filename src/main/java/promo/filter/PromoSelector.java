/*
 * Lists promo filter fields, each with the key under which filters are stored in a StoreFilter and
 * a string resource for its dialog header.
 */
package promo.filter;

import com.yumasoft.ypos.aist.customer.R;

public enum PromoSelector {

    NAME("Name", R.string.promo_filter_selector_name),
    DESCRIPTION("Description", R.string.promo_filter_selector_description),
    STORE_ID("StoreId", R.string.promo_filter_selector_store_id),
    /**
     * This key only identifies the open-now row, which applyItem maps to the only-open flag.
     */
    OPENING_TIME("OpeningDate", R.string.promo_filter_selector_open_time),
    SERVICE_TYPES("ServiceType", R.string.promo_filter_selector_service_types),
    RATING("Rating", R.string.promo_filter_selector_rating),
    AWARD_TYPE("AwardType", R.string.promo_filter_selector_award_type);

    public final String selectorValue;
    public final int nameRes;

    PromoSelector(String selectorValue, int nameRes) {
        this.selectorValue = selectorValue;
        this.nameRes = nameRes;
    }
}
