/*
 * An RxJava Func1 that hands each StoreFilter to the presenter's withShowOnlyFavorite, then
 * returns the same instance for the next step in the chain.
 */
package app.filter.apply;

import app.store.filter.StoreFilter;

import rx.functions.Func1;

public final class ApplyOpenNowAction implements Func1<StoreFilter, StoreFilter> {
    public final StoreListPresenter presenter;

    public ApplyOpenNowAction(StoreListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final StoreFilter call(StoreFilter filter) {
        presenter.withShowOnlyFavorite(filter);
        return filter;
    }
}
