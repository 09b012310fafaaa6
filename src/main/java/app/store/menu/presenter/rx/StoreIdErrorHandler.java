package app.store.menu.presenter.rx;

import j.n.g_2;

/**
 * Maps any input to the stored store id, letting the chain continue when the order type lookup
 * fails.
 */
public final class StoreIdErrorHandler implements g_2 {
  public final String storeId;

  public StoreIdErrorHandler(String s) {
    this.storeId = s;
  }

  @Override
  public final Object a(Object obj) {
    return this.storeId;
  }
}
