package app.vending;

import com.mirotra.customer.core.store.network.dto.Store;

import j.e_2;

/**
 * Exposes the Store via getStoreInfo; implementations decide where it comes from.
 */
public interface StoreInfoProvider {
    public e_2<Store> getStoreInfo();
}
