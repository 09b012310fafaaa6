package app.filter.model;

import com.google.android.gms.maps.model.VisibleRegion;
import com.mirotra.customer.core.store.network.dto.Store;

import app.store.result.StoreListResult;

import java.util.List;

/**
 * Narrower than FilterView: loading state, visible region and store display, with no location or
 * filter dialog calls.
 */
public interface FilterViewModelContract {

    /** The fragment is attached and its view can be used (BaseFragment). */
    boolean isAlive();

    VisibleRegion getVisibleRegion();

    void showLoading();

    void showError(Throwable error);

    /** Shows a first page of stores, replacing the shown ones. */
    void showPage(StoreListResult result);

    /** Appends a further page of stores. */
    void showStores(List<Store> stores);

    void addStore(Store store);

    /** Starts the paging again from the first page. */
    void resetPaging();
}
