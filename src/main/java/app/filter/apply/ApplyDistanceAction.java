package app.filter.apply;

import app.store.filter.StoreFilter;

import j.n.g_2;

/**
 * Hands the filter to presenter.withPolylineAndTenant and returns that same instance unchanged,
 * without copying.
 */
public final class ApplyDistanceAction implements g_2<StoreFilter, StoreFilter> {
    public final StoreListPresenter presenter;

    public ApplyDistanceAction(StoreListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final StoreFilter a(StoreFilter filter) {
        presenter.withPolylineAndTenant(filter);
        return filter;
    }
}
