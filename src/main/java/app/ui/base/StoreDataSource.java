/*
 * Exposes stores as an rx Single, plus a store setter and a store-name getter.
 */
package app.ui.base;

import com.mirotra.customer.core.store.network.dto.Store;

import rx.Single;

public interface StoreDataSource {

  Single<Store> observeStores();

  void setStore(Store store);

  String getStoreName();
}
