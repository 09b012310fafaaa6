package app.store.list.inject;

import app.store.browse.StoreListHolderFragment;

/**
 * Injects the presenter into a store list holder fragment.
 */
public interface StoreDataInjector2 {

  void inject(StoreListHolderFragment fragment);

}
