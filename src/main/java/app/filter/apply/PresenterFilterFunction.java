package app.filter.apply;

import app.store.filter.StoreFilter;

import rx.functions.Func1;

/* Stores the incoming filter as the presenter's current filter and passes it on. */
public final class PresenterFilterFunction implements Func1 {
  public final StoreListPresenter presenter;

  public PresenterFilterFunction(StoreListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final Object call(Object object) {
    // Any argument other than a StoreFilter throws ClassCastException. The filter is returned as
    // given.
    StoreFilter filter = (StoreFilter) object;
    this.presenter.withFilterState(filter);
    return filter;
  }
}
