package app.store.model;

import com.mirotra.customer.core.store.network.dto.Store;

/** A store as loaded, with the time it was loaded (ms). */
public class CachedStore {
    public final Store store;
    public final long cachedAt;

    public CachedStore(Store store) {
        this.store = store;
        this.cachedAt = System.currentTimeMillis();
    }
}
