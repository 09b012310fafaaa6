/*
 * Turns the current StoreFilter into rows for the promo filter dialog and writes a tapped row back
 * into it. buildItems emits the rows in a fixed order, reading each row's checked state from the
 * filter: an award-type header and 'all' row, then grouped rows for reductions and free items with
 * a single row for points. After those come the open-now toggle and a service-type header, 'all'
 * row and three order types. applyItem handles one item per call and returns false for the
 * opening-time row and for checked single-value rows. It returns true otherwise.
 */
package promo.filter;

import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.store.network.model.Filter;
import com.mirotra.customer.core.store.network.model.SortFilter;
import com.yumasoft.ypos.aist.customer.R;

import app.filter.adapter.FilterAdapter;
import app.filter.model.FilterItem;
import promo.award.AwardType;
import app.store.filter.StoreFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PromoFilterBuilder implements FilterAdapter.FilterDialogCallbacks {
    /**
     * True when the filter has no entry for the key or that entry's value is null; this checks the
     * 'all' rows.
     */
    private Boolean isUnset(StoreFilter filter, String key) {
        Filter item = filter.getFilter(key);
        return item == null || item.value == null;
    }

    /**
     * Checks every filter stored under the key, skipping null entries, and reports whether any
     * holds the value.
     */
    private Boolean hasValue(StoreFilter filter, String key, String value) {
        for(Filter item:filter.getFilters(key)){
            if (item != null && item.hasValue(value)) return true;
        }
        return false;
    }

    private Boolean isOpenNow(StoreFilter filter) {
        return filter.isOnlyOpen();
    }

    /**
     * True when the first sort field equals the key, ignoring case; false when no sort is set.
     */
    private Boolean matchesFirst(StoreFilter filter, String key) {
        final List<SortFilter> sort = filter.getSortFilters();
        return !sort.isEmpty() ? sort.get(0).field.equalsIgnoreCase(key) : false;
    }

    @Override
    public List<FilterItem> buildItems(StoreFilter filter) {
        List<FilterItem> items = new ArrayList<>();

        items.add(new FilterItem(PromoSelector.AWARD_TYPE.nameRes));

        // The 'all' row carries a null value, so applyItem clears the whole key when it is chosen.
        items.add(new FilterItem(PromoSelector.AWARD_TYPE.selectorValue,
                null,
                isUnset(filter, PromoSelector.AWARD_TYPE.selectorValue),
                R.string.all_service_types));

        // One row stands for both reduction values, but its checked state is read from the
        // price-reduction value only.
        AwardType ps = AwardType.PRICE_REDUCTION;
        List<String> filterValuesList = new ArrayList<>();
        filterValuesList.add(AwardType.PRICE_REDUCTION.filterValue);
        filterValuesList.add(AwardType.PERCENT_REDUCTION.filterValue);
        // applyItem writes the two values together as one OR group.
        items.add(FilterItem.createRow(PromoSelector.AWARD_TYPE.selectorValue,
                filterValuesList,
                hasValue(filter, PromoSelector.AWARD_TYPE.selectorValue,
                        ps.filterValue),
                ps.nameRes));


        AwardType sp = AwardType.POINTS;
        items.add(new FilterItem(PromoSelector.AWARD_TYPE.selectorValue,
                sp.filterValue,
                hasValue(filter, PromoSelector.AWARD_TYPE.selectorValue,
                        sp.filterValue),
                sp.nameRes));

        // Free items and free items to choose share one row the same way, checked from the
        // free-items value.
        AwardType fi = AwardType.FREE_ITEMS;
        List<String> freeitems = new ArrayList<>();
        freeitems.add(AwardType.FREE_ITEMS.filterValue);
        freeitems.add(AwardType.FREE_ITEMS_TO_CHOOSE.filterValue);
        items.add(FilterItem.createRow(PromoSelector.AWARD_TYPE.selectorValue,
                freeitems,
                hasValue(filter, PromoSelector.AWARD_TYPE.selectorValue,
                        fi.filterValue),
                fi.nameRes));

        items.add(new FilterItem(PromoSelector.OPENING_TIME.nameRes));
        // Checked state comes from the filter's only-open flag, not from a stored Filter.
        items.add(new FilterItem(PromoSelector.OPENING_TIME.selectorValue,
                null,
                isOpenNow(filter),
                true,
                R.string.show_only_open));

        items.add(new FilterItem(PromoSelector.SERVICE_TYPES.nameRes));

        items.add(new FilterItem(PromoSelector.SERVICE_TYPES.selectorValue,
                null,
                isUnset(filter, PromoSelector.SERVICE_TYPES.selectorValue),
                R.string.all_service_types));

        // Each service-type row uses the order type's own filter value and name resource.
        OrderDto.OrderType st = OrderDto.OrderType.TAKE_OUT;
        items.add(new FilterItem(PromoSelector.SERVICE_TYPES.selectorValue,
                st.filterValue,
                hasValue(filter, PromoSelector.SERVICE_TYPES.selectorValue,
                        st.filterValue),
                st.nameRes));

        st = OrderDto.OrderType.DELIVERY;
        items.add(new FilterItem(PromoSelector.SERVICE_TYPES.selectorValue,
                st.filterValue,
                hasValue(filter, PromoSelector.SERVICE_TYPES.selectorValue,
                        st.filterValue),
                st.nameRes));

        st = OrderDto.OrderType.DINE_IN;
        items.add(new FilterItem(PromoSelector.SERVICE_TYPES.selectorValue,
                st.filterValue,
                hasValue(filter, PromoSelector.SERVICE_TYPES.selectorValue,
                        st.filterValue),
                st.nameRes));

        return items;
    }

    @Override
    public boolean applyItem(StoreFilter filter, FilterItem item) {
        // The opening-time row only sets the only-open flag to the inverse of the item's sticky
        // flag and stores no Filter.
        if (item.key.equals(PromoSelector.OPENING_TIME.selectorValue)) {
            filter.setOnlyOpen(!item.sticky);
            return false;
        }

        // Unselected items change nothing and return true.
        if (item.selected) {
            // Items flagged visible carry a values list, and everything stored under the key is
            // replaced by one Filter per value.
            if (item.visible) {
                // values of one row are joined with OR, the last one with AND
                Filter.FilterLogic logic = Filter.FilterLogic.OR;
                Iterator<String> iterator = item.values.iterator();
                List<Filter> itemsList = new ArrayList<Filter>();
                while (iterator.hasNext()) {
                    String val = iterator.next();
                    // Example: values "1","2" give Filter("1", OR) then Filter("2", AND). An empty
                    // list stores an empty list under the key.
                    if (!iterator.hasNext()) {
                        logic = Filter.FilterLogic.AND;
                    }
                    itemsList.add(new Filter(val,
                            item.key,
                            Filter.FilterOperator.EQUALS,
                            logic,
                            item.title));
                }

                filter.setFilters(item.key, itemsList);
            } else {
                // A null value, as on the 'all' rows, removes every filter for the key.
                if (item.filterValue == null) {
                    filter.removeFilter(item.key);
                } else {
                    // A checked item adds its value when not sticky and clears the key when
                    // sticky. Both cases return false.
                    if (item.checked) {
                        if (!item.sticky) {
                            filter.addFilter(new Filter(item.filterValue,
                                    item.key,
                                    Filter.FilterOperator.EQUALS,
                                    Filter.FilterLogic.AND,
                                    item.title));
                        } else {
                            filter.removeFilter(item.key);
                        }
                        return false;
                    } else {
                        // An unchecked item adds its value with AND and falls through to return
                        // true.
                        filter.addFilter(new Filter(item.filterValue,
                                item.key,
                                Filter.FilterOperator.EQUALS,
                                Filter.FilterLogic.AND,
                                item.title));
                    }
                }
            }
        }

        return true;
    }
}
