/*
 * Injection entry point for an existing StoreListPresenter.
 */
package app.store.list.inject;

import app.filter.apply.StoreListPresenter;

public interface StoreListInjector {

  void inject(StoreListPresenter presenter);

}
