package app.filter.apply;

import com.google.android.gms.maps.model.h_2;

import app.store.filter.StoreFilter;

import j.n.g_2;

/**
 * Bounds are fixed at construction and sent with every filter to withPolylineFilter; the filter
 * comes back as given.
 */
public final class ApplyBoundsAction implements g_2<StoreFilter, StoreFilter> {
    public final       StoreListPresenter presenter;
    public final h_2 bounds;

    public ApplyBoundsAction(StoreListPresenter presenter, h_2 bounds) {
        this.presenter = presenter;
        this.bounds = bounds;
    }

    @Override
    public final StoreFilter a(StoreFilter filter) {
        presenter.withPolylineFilter(bounds, filter);
        return filter;
    }
}
