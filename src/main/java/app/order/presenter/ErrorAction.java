/*
 * Adapts RxJava 1 Func1 so each error passed to call reaches the presenter's onErrorState,
 * returning null.
 */
package app.order.presenter;

import rx.functions.Func1;

public final class ErrorAction implements Func1 {
  public final OrderPresenter2 presenter;

  public ErrorAction(OrderPresenter2 presenter) {
    this.presenter = presenter;
  }

  @Override
  public final Object call(Object error) {
    presenter.onErrorState((Throwable) error);
    return null;
  }
}
