package app.customer.android.core.store.data;

import com.mirotra.customer.core.store.network.dto.Store;

/**
 * The menu presenter's state kept across a configuration change (saved as JSON): the store, its
 * id and the selected parent category.
 */
public class MenuSnapshot {
    private final Store store;
    private final String storeId;
    private final String selectedStore;

    public MenuSnapshot(Store store, String storeId, String selectedStore) {
        this.store = store;
        this.storeId = storeId;
        this.selectedStore = selectedStore;
    }

    public Store getStore() {
        return store;
    }

    public String getStoreId() {
        return storeId;
    }

    /** Id of the selected parent category, or null at the menu root. */
    public String getSelectedStore() {
        return selectedStore;
    }
}
