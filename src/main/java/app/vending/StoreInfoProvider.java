package app.vending;

import com.mirotra.customer.core.store.network.dto.Store;

import rx.Observable;

/**
 * Exposes the Store via getStoreInfo; implementations decide where it comes from.
 */
public interface StoreInfoProvider {
    public Observable<Store> getStoreInfo();
}
