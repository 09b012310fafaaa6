/*
 * Hands each incoming StoreFilter, together with the Google Maps VisibleRegion fixed at
 * construction, to the presenter's withPolylineFilter, then returns that same instance so an
 * RxJava map step passes it on.
 */
package app.filter.apply;

import com.google.android.gms.maps.model.VisibleRegion;

import app.store.filter.StoreFilter;

import rx.functions.Func1;

public final class ApplyBoundsAction implements Func1<StoreFilter, StoreFilter> {
    public final       StoreListPresenter presenter;
    public final VisibleRegion bounds;

    public ApplyBoundsAction(StoreListPresenter presenter, VisibleRegion bounds) {
        this.presenter = presenter;
        this.bounds = bounds;
    }

    @Override
    public final StoreFilter call(StoreFilter filter) {
        presenter.withPolylineFilter(bounds, filter);
        return filter;
    }
}
