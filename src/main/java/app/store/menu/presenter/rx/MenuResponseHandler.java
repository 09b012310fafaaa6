/*
 * Maps a preferred order settings response to the store id: call hands the response to the
 * presenter's onTypeResponse, which records the order type and marks settings loaded, then emits
 * the same id for the next step.
 */
package app.store.menu.presenter.rx;

import com.mirotra.customer.core.order.network.response.TypeResponse;

import rx.functions.Func1;

public final class MenuResponseHandler implements Func1 {
  public final StoreMenuPresenter presenter;

  public final String storeId;

  public MenuResponseHandler(StoreMenuPresenter _this, String s2) {
    this.presenter = _this;
    this.storeId = s2;
  }

  @Override
  public final Object call(Object response) {
    StoreMenuPresenter storeMenuPresenter = this.presenter;
    String str = this.storeId;
    storeMenuPresenter.onTypeResponse(str, (TypeResponse) response);
    return str;
  }
}
