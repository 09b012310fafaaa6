package app.ui.base;

import com.mirotra.customer.core.store.network.models.Store;

import j.i_2;

/**
 * Supplies stores, receives the chosen store, and provides a title.
 */
public interface StoreDataSource {

  i_2<Store> observeStores();

  void setStore(Store store);

  String getTitle();
}
