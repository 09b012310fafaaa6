/*
 * Hands each incoming StoreFilter, together with the Yandex MapKit VisibleRegion fixed at
 * construction, to the presenter's withRegionFilter, then returns that same instance so an RxJava
 * map step passes it on.
 */
package app.filter.apply;

import com.yandex.mapkit.map.VisibleRegion;

import app.store.filter.StoreFilter;

import rx.functions.Func1;

public final class ApplyVisibleRegionAction implements Func1<StoreFilter, StoreFilter> {
    public final StoreListPresenter presenter;
    public final VisibleRegion       region;

    public ApplyVisibleRegionAction(StoreListPresenter presenter, VisibleRegion region) {
        this.presenter = presenter;
        this.region = region;
    }

    @Override
    public final StoreFilter call(StoreFilter filter) {
        presenter.withRegionFilter(region, filter);
        return filter;
    }
}
