package app.filter.model;

import com.google.android.gms.maps.model.VisibleRegion;
import com.mirotra.customer.core.store.network.dto.Store2;

import app.store.list.StoreListResult;

import java.util.List;

/**
 * Narrower than FilterView: loading state, visible region and store display, with no location or
 * filter dialog calls.
 */
public interface FilterViewModelContract {

    boolean isLoading();

    /**
     * Returns VisibleRegion, the same type ApplyBoundsAction passes to withPolylineFilter.
     */
    VisibleRegion getVisibleRegion();

    void showEmpty();

    /**
     * Show a loading error
     */
    void showLoadError(Throwable error);

    /**
     * @param result stores to show
     */
    void showStores(List<Store2> result);

    /**
     * Update state of stores collection data
     *
     * @param storeListResult loaded data
     */
    void showResult(StoreListResult storeListResult);

    /**
     * Clean up store list
     */
    void clearList();

    void showStore(Store2 stores);
}
