/*
 * Injection entry point for StoreListHolderFragment.
 */
package app.store.list.inject;

import app.store.browse.StoreListHolderFragment;

public interface StoreListHolderInjector {

  void inject(StoreListHolderFragment fragment);

}
