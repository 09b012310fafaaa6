package app.store.result;

import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.store.network.dto.Store;

import java.util.List;

/**
 * One loaded page of stores, with the location the list was sorted by and whether the user was
 * signed in when it was loaded.
 */
public class StoreListResult {

    public final List<Store> stores;
    public final CustomerAddress location;
    public final boolean online;

    public StoreListResult(List<Store> stores, CustomerAddress location, boolean online) {
        this.stores = stores;
        this.location = location;
        this.online = online;
    }
}
