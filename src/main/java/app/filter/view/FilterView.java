package app.filter.view;

import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.store.network.dto.Store;

import app.store.filter.StoreFilter;
import app.store.result.StoreListResult;

import java.util.List;

/**
 * What the store list presenter shows. getPageSize and isMapMode hand a value back to the
 * presenter.
 */
public interface FilterView {

    void showLoading();

    void showError(Throwable error);

    /** A short notice of an error, leaving the list as it is. */
    void showErrorToast(Throwable error);

    /** Shows a first page of stores, replacing the list. */
    void showPage(StoreListResult result);

    /** Appends a further page of stores. */
    void showStores(List<Store> stores);

    void addStore(Store store);

    int getPageSize();

    void setFavoriteState(boolean favorite);

    void setFavoriteVisible(boolean visible);

    void setFilterCount(int count);

    void setSearchQuery(String query);

    void openStoreFullScreen(StoreFilter filter);

    void openAddressPicker(CustomerAddress address);

    /**
     * True while stores are shown on a map: the visible region, not the address, selects them.
     */
    boolean isMapMode();

    /** Starts the paging of the shown list again from the first page. */
    void resetPaging();

    void updateAddress(CustomerAddress address);

    void onAddressSelected(CustomerAddress address);
}
