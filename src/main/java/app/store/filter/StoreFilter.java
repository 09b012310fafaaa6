package app.store.filter;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.store.network.model.Filter;
import com.mirotra.customer.core.store.network.model.SortFilter;

import app.client.shared.core.data.model.Identifiable;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions, sorts and location a store (or promo) list is loaded with. Its key names it in
 * the filter cache; the whole object travels as JSON between screens and to the server.
 */
public class StoreFilter implements Identifiable {

    @SerializedName("key")
    public final String key;

    @SerializedName("filters")
    protected List<Filter> filters = new ArrayList<>();

    @SerializedName("sortFilters")
    protected List<SortFilter> sortFilters = new ArrayList<>();

    @SerializedName("onlyOpen")
    protected boolean onlyOpen;

    @SerializedName("location")
    protected CustomerAddress location;

    /** The field the server selects stores by, such as the polyline of a map region. */
    @SerializedName("selector")
    protected String selector;

    @SerializedName("limit")
    protected Integer limit;

    /** The largest distance from the location, in meters; null for any distance. */
    @SerializedName("maxDistance")
    protected Long maxDistance;

    public StoreFilter(String key) {
        this.key = key;
    }

    @Override
    public String getId() {
        return key;
    }

    /** The number of conditions, shown as the count on the filter button. */
    public int getCount() {
        return filters.size();
    }

    /** The first condition on the field, or null. */
    public Filter getFilter(String field) {
        for (Filter filter : filters) {
            if (filter.field != null && filter.field.equals(field)) return filter;
        }
        return null;
    }

    public Filter get(FilterField field) {
        return getFilter(field.selectorValue);
    }

    /** The first condition on the field that carries a title, or null. */
    public Filter findTitledFilter(String field) {
        for (Filter filter : filters) {
            if (field.equals(filter.field) && filter.title != null && !filter.title.isEmpty()) return filter;
        }
        return null;
    }

    /** Every condition on the field, in the order they were added. */
    public List<Filter> getFilters(String field) {
        List<Filter> result = new ArrayList<>();
        for (Filter filter : filters) {
            if (filter.field != null && filter.field.equals(field)) result.add(filter);
        }
        return result;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    /**
     * Adds a condition. A condition on the same field with an equal value replaces the earlier
     * one, except that several values of one field add up (the service types, say).
     */
    public void addFilter(Filter filter) {
        for (int i = 0; i < filters.size(); i++) {
            Filter existing = filters.get(i);
            if (existing.field != null && existing.field.equals(filter.field)
                    && (existing.operator != Filter.FilterOperator.EQUALS || existing.value == null
                    || filter.value == null || existing.value.equals(filter.value))) {
                filters.set(i, filter);
                return;
            }
        }
        filters.add(filter);
    }

    /** Removes every condition on the field. */
    public void removeFilter(String field) {
        for (int i = filters.size() - 1; i >= 0; i--) {
            if (field.equals(filters.get(i).field)) filters.remove(i);
        }
    }

    /** Replaces the conditions on the field with the given ones. */
    public void setFilters(String field, List<Filter> conditions) {
        removeFilter(field);
        filters.addAll(conditions);
    }

    public boolean isOnlyOpen() {
        return onlyOpen;
    }

    public void setOnlyOpen(boolean onlyOpen) {
        this.onlyOpen = onlyOpen;
    }

    public List<SortFilter> getSortFilters() {
        return sortFilters;
    }

    /** Makes the sort the only one. */
    public void setSortFilter(SortFilter sortFilter) {
        sortFilters.clear();
        sortFilters.add(sortFilter);
    }

    /** Adds a sort after the others; an earlier sort on the same field is dropped. */
    public void addSort(SortFilter sortFilter) {
        for (int i = sortFilters.size() - 1; i >= 0; i--) {
            if (sortFilters.get(i).field.equals(sortFilter.field)) sortFilters.remove(i);
        }
        sortFilters.add(sortFilter);
    }

    public CustomerAddress getLocation() {
        return location;
    }

    public void setLocation(CustomerAddress location) {
        this.location = location;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public Long getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(Long maxDistance) {
        this.maxDistance = maxDistance;
    }
}
