/*
 * Request body for the filtered promotions POST, built from a StoreFilter. The filter's location,
 * maximum distance, filters and sort filters are copied in, and the four-argument constructor adds
 * the paging fields. Up to two more equality filters joined with AND may be appended: one for the
 * service region and one for the configured partner id.
 */
package com.mirotra.customer.core.promo.network.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.model.Filter;
import com.mirotra.customer.core.store.network.model.SortFilter;

import app.config.AppConfig;

import app.store.filter.FilterField;
import app.store.filter.StoreFilter;

import java.util.List;

public class PromoFilterRequest {

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("maxDistance")
    public Long maxDistance;

    @SerializedName("skip")
    public Integer skip;

    @SerializedName("take")
    public Integer take;

    @SerializedName("count")
    public boolean count;

    @SerializedName("filters")
    List<? extends Filter> filters;

    @SerializedName("sortFilters")
    public List<SortFilter> sortFilters;

    /**
     * The one-argument constructor alone leaves skip and take null and count false.
     */
    public PromoFilterRequest(StoreFilter storeFilter, int skip, int take, boolean count) {
        this(storeFilter);
        this.skip = skip;
        this.take = take;
        this.count = count;
    }

    public PromoFilterRequest(StoreFilter storeFilter) {

        // Both coordinates are null when the filter has no location.
        latitude = storeFilter.getLocation() != null ?
                storeFilter.getLocation().getLatitude() : null;

        longitude = storeFilter.getLocation() != null ?
                storeFilter.getLocation().getLongitude() : null;

        maxDistance = storeFilter.getMaxDistance();

        List<Filter> filters = storeFilter.getFilters();

        if (Application.getAppComponent().serviceTenantProvider().hasRegion()) {

            Filter regionFilter =
                    new Filter(
                            Application.getAppComponent().serviceTenantProvider().getRegionId(),
                            FilterField.REGION_ID.selectorValue,
                            Filter.FilterOperator.EQUALS,
                            Filter.FilterLogic.AND);
            // Appended to the list returned by getFilters, and only when the tenant provider
            // reports a region.
            filters.add(regionFilter);
        }

        String partnerId = AppConfig.PARTNER_ID;
        // A null or empty PARTNER_ID adds no partner filter.
        if (!TextUtils.isEmpty(partnerId)) {
            Filter partnerFilter = new Filter(partnerId, FilterField.PARTNER_ID.selectorValue,
                    Filter.FilterOperator.EQUALS, Filter.FilterLogic.AND);
            filters.add(partnerFilter);
        }
        this.filters = filters;

        this.sortFilters = storeFilter.getSortFilters();
    }
}
