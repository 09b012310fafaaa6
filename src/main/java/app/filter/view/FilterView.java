package app.filter.view;

import com.mirotra.customer.core.common.misc.Address2;
import com.mirotra.customer.core.store.network.dto.Store2;

import app.store.filter.StoreFilter;
import app.store.list.StoreListResult;

import java.util.List;

/**
 * Display calls here return nothing; only getStoreCount and isFilterVisible hand a value back to
 * the caller.
 */
public interface FilterView {

    /**
     * Show or hide the progress indicator
     */
    void setLoading(boolean loading);

    /**
     * Separate from setLoading, so the refresh indicator and the progress indicator are switched
     * independently.
     */
    void setRefreshing(boolean refreshing);

    /**
     * Display warning to tell user what nothing was found on their request
     */
    void showEmpty();

    /**
     * Show a loading error
     */
    void showLoadError(Throwable loadError);

    /**
     * @param result stores to show
     */
    void showStores(List<Store2> result);

    /**
     * Show current user location
     */
    void showCurrentLocation(Address2 address);

    void showTitle(String defaultTitle);

    void showCount(int count);

    int getStoreCount();

    void setLocation(Address2 address);

    /**
     * Show error to client to indicate operation can't be completed
     */
    void showRefreshError(Throwable error);

    /**
     * Update state of stores collection data
     *
     * @param result loaded data
     */
    void showResult(StoreListResult result);


    /**
     * Clean up store list
     */
    void clearList();

    void showStore(Store2 stores);

    /**
     * One of three Address2 calls, with setLocation and showCurrentLocation; each takes the same
     * type.
     */
    void setLocationLabel(Address2 address);

    void showFilter(StoreFilter bundle);

    /**
     * @return true if filter showing
     */
    boolean isFilterVisible();
}
