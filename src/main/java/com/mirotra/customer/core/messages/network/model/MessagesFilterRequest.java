/*
 * Request body for the filtered messages call, holding paging bounds, a count flag, one sort rule
 * and a filter list.
 */
package com.mirotra.customer.core.messages.network.model;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.model.Filter;
import com.mirotra.customer.core.store.network.model.SortFilter;

import java.util.ArrayList;
import java.util.List;

public class MessagesFilterRequest {

    @SerializedName("skip")
    public Integer skip;

    @SerializedName("take")
    public Integer take;

    @SerializedName("count")
    public boolean count;

    @SerializedName("sortFilters")
    public List<SortFilter> sortFilters;

    @SerializedName("filters")
    List<Filter> filters;

    public MessagesFilterRequest(int skip, int take, boolean count, SortFilter sortFilter, List<Filter> filters) {
        this.skip = skip;
        this.take = take;
        this.count = count;
        // Always a fresh list holding exactly the given sort rule, so a null sortFilter still
        // gives a one-element list; the filters list is kept as the same reference that was passed
        // in.
        sortFilters = new ArrayList<>();
        sortFilters.add(sortFilter);
        this.filters = filters;

    }
}
