/*
 * Turns any error into the captured store id, so a failed request still lets the chain continue.
 */
package app.store.menu.presenter.rx;

import rx.functions.Func1;

public final class StoreIdErrorHandler implements Func1 {
  public final String storeId;

  public StoreIdErrorHandler(String s) {
    this.storeId = s;
  }

  @Override
  public final Object call(Object obj) {
    return this.storeId;
  }
}
