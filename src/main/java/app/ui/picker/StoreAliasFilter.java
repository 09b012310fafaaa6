/*
 * Rx map function that turns the saved store filter into an alias lookup filter.
 */
package app.ui.picker;

import com.mirotra.customer.core.store.network.model.Filter;

import app.store.filter.FilterField;
import app.store.filter.StoreFilter;
import app.common.util.StringUtils;

import rx.functions.Func1;

// Restricts a store filter to the stores of the given tenant alias
public final class StoreAliasFilter implements Func1 {

    public final String alias;

    public StoreAliasFilter(String alias) {
        this.alias = alias;
    }

    @Override
    public final Object call(Object input) {
        String alias = this.alias;
        StoreFilter storeFilter = (StoreFilter) input;
        // The incoming filter is changed in place, given the polyline selector and a limit of
        // 100000000, and returned as the same object.
        String selector = FilterField.POLYLINE.selectorValue;
        storeFilter.setSelector(selector);
        storeFilter.setLimit(100000000);
        // The alias condition, joined with AND, is added only for a non-empty alias.
        if (alias != null && !StringUtils.isEmpty(alias)) {
            storeFilter.addFilter(new Filter(alias, FilterField.TENANT_ALIAS.selectorValue, Filter.FilterOperator.EQUALS, Filter.FilterLogic.AND));
        }
        return storeFilter;
    }
}
