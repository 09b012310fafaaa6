/*
 * Turns a StoreFilter into the ordered list of FilterItems for the filter dialog and writes a
 * tapped item back into that StoreFilter. buildItems reads the filter's conditions, open-only
 * flag, sort order and location through the private helpers to set each item's sticky flag.
 * applyItem uses the item's key, selected, checked and sticky flags to add or remove a condition,
 * flip the open-only flag or set the sort. The storeFilter field is kept between calls, so the
 * promo row found on one build keeps appearing on later ones.
 */
package app.filter.model;

import android.text.TextUtils;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.store.network.model.Filter;
import com.mirotra.customer.core.store.network.model.SortFilter;
import com.yumasoft.ypos.aist.customer.R;

import app.filter.adapter.FilterAdapter;
import app.store.filter.FilterField;
import app.store.filter.StoreFilter;

import java.util.ArrayList;
import java.util.List;

import static app.store.filter.FilterField.DISTANCE;
import static app.store.filter.FilterField.FAVORITE;
import static app.store.filter.FilterField.OPENING_TIME;
import static app.store.filter.FilterField.SERVICE_TYPES;
import static app.store.filter.FilterField.STORE_ID;

public class FilterPresenter implements FilterAdapter.FilterDialogCallbacks {

    /**
     * True only when a FAVORITE condition exists with the EQUALS operator; any other operator
     * counts as not selected.
     */
    private Boolean isFavoriteSelected(StoreFilter filter) {
        Filter condition = filter.get(FAVORITE);
        return condition != null && condition.operator == Filter.FilterOperator.EQUALS;
    }

    /**
     * True when the field has no condition or its value is null, which is what marks the
     * all-service-types row as active.
     */
    private Boolean isAnyValueUnset(StoreFilter filter, String field) {
        Filter condition = filter.getFilter(field);
        return condition == null || condition.value == null;
    }

    /**
     * Checks every condition on the field and skips null entries; an empty list gives false.
     */
    private Boolean hasMatchingValue(StoreFilter filter, String field, String value) {
        List<Filter> conditions = filter.getFilters(field);
        for (Filter condition : conditions)
            if (condition != null && condition.hasValue(value)) return true;
        return false;
    }

    private Boolean isOpenNow(StoreFilter filter) {
        return filter.isOnlyOpen();
    }

    /**
     * Only the first sort filter counts, compared without regard to case; an empty sort list gives
     * false.
     */
    private Boolean isSortedBy(StoreFilter filter, String field) {
        List<SortFilter> sortFilters = filter.getSortFilters();
        return !sortFilters.isEmpty() && sortFilters.get(0).field.equalsIgnoreCase(field);
    }

    @Override
    public List<FilterItem> buildItems(StoreFilter filter) {
        List<FilterItem> items = new ArrayList<>();
        // Every int passed to the item constructors in this method is a string resource id, stored
        // in the item's position field.
        items.add(new FilterItem(R.string.filter_show_label));
        // The true argument makes this a SWITCH with checked true; its sticky flag is the filter's
        // open-only state.
        items.add(new FilterItem(OPENING_TIME.selectorValue, null, isOpenNow(filter), true, R.string.show_only_open));
        if (Auth.isLoggedIn())
            items.add(new FilterItem(FAVORITE.selectorValue, "1", isFavoriteSelected(filter), true, R.string.show_only_favorite));
        // Looked up only while the field is still null, so the first titled STORE_ID condition
        // found is kept; after applyItem removes that condition the promo row still appears, with
        // sticky false, so it can be turned on again.
        if (storeFilter == null) storeFilter = filter.findTitledFilter(STORE_ID.selectorValue);
        if (storeFilter != null && !TextUtils.isEmpty(storeFilter.title)) {
            items.add(new FilterItem(R.string.promo_filter_title));
            items.add(new FilterItem(storeFilter.field, (String) storeFilter.value, hasMatchingValue(filter, storeFilter.field, (String) storeFilter.value), true, storeFilter.title));
        }
        items.add(new FilterItem(SERVICE_TYPES.nameRes));
        // Its filterValue is null, so applyItem treats a tap on it as removing the service-type
        // condition.
        items.add(new FilterItem(SERVICE_TYPES.selectorValue, null, isAnyValueUnset(filter, SERVICE_TYPES.selectorValue), R.string.all_service_types));
        items.add(new FilterItem(SERVICE_TYPES.selectorValue, OrderDto.OrderType.TAKE_OUT.filterValue, hasMatchingValue(filter, SERVICE_TYPES.selectorValue, OrderDto.OrderType.TAKE_OUT.filterValue), OrderDto.OrderType.TAKE_OUT.nameRes));
        items.add(new FilterItem(SERVICE_TYPES.selectorValue, OrderDto.OrderType.DELIVERY.filterValue, hasMatchingValue(filter, SERVICE_TYPES.selectorValue, OrderDto.OrderType.DELIVERY.filterValue), OrderDto.OrderType.DELIVERY.nameRes));
        items.add(new FilterItem(SERVICE_TYPES.selectorValue, OrderDto.OrderType.DINE_IN.filterValue, hasMatchingValue(filter, SERVICE_TYPES.selectorValue, OrderDto.OrderType.DINE_IN.filterValue), OrderDto.OrderType.DINE_IN.nameRes));
        // The distance slider here and the distance sort below appear only when the filter has a
        // location.
        if (filter.getLocation() != null) {
            items.add(FilterItem.createSlider(DISTANCE.selectorValue, R.string.store_filter_selector_distance));
        }

        items.add(new FilterItem(R.string.browseFilterSortByLabel));
        FilterField rating = FilterField.RATING;
        // The rating sort is built descending; the distance sort below is ascending.
        items.add(new FilterItem(rating.selectorValue, true,
                isSortedBy(filter, rating.selectorValue), rating.nameRes));
        if (filter.getLocation() != null) {
            FilterField distance = DISTANCE;
            items.add(new FilterItem(distance.selectorValue, false,
                    isSortedBy(filter, distance.selectorValue), distance.nameRes));
        }
        return items;
    }

    /**
     * Assigned only in buildItems and never cleared in this class.
     */
    private Filter storeFilter;

    /**
     * Returns false for the switches (open-now, favourite, promo) and true for value rows, the
     * slider and sort rows. The order of tests matters: the open-now item has selected true and a
     * null filterValue, so without the first test it would reach removeFilter.
     */
    @Override
    public boolean applyItem(StoreFilter filter, FilterItem item) {
        // the opening time switch only flips its state
        if (item.key.equals(OPENING_TIME.selectorValue)) {
            filter.setOnlyOpen(!item.sticky);
            return false;
        } else if (item.selected) {
            if (item.filterValue == null) filter.removeFilter(item.key);
            else {
                if (item.checked) {
                    // A switch with sticky true is on, so a tap removes its condition; otherwise
                    // it adds an EQUALS/AND condition, e.g. the favourite switch adds value "1" on
                    // the FAVORITE key with a null title.
                    if (item.sticky) filter.removeFilter(item.key);
                    else
                        filter.addFilter(new Filter(item.filterValue, item.key, Filter.FilterOperator.EQUALS, Filter.FilterLogic.AND, item.title));
                    return false;
                } else
                    filter.addFilter(new Filter(item.filterValue, item.key, Filter.FilterOperator.EQUALS, Filter.FilterLogic.AND, item.title));
            }
        }
        else filter.setSortFilter(new SortFilter(item.key, item.descending));
        return true;
    }
}
