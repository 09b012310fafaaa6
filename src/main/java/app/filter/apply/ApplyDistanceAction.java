/*
 * An RxJava Func1 that gives each StoreFilter to the presenter's withTenantAndPolyline and returns
 * the same instance, so later steps see what that call left.
 */
package app.filter.apply;

import app.store.filter.StoreFilter;

import rx.functions.Func1;

public final class ApplyDistanceAction implements Func1<StoreFilter, StoreFilter> {
    public final StoreListPresenter presenter;

    public ApplyDistanceAction(StoreListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final StoreFilter call(StoreFilter filter) {
        presenter.withTenantAndPolyline(filter);
        return filter;
    }
}
