/*
 * An RxJava Func1 that passes each StoreFilter to the presenter's withRowFilters and returns that
 * same instance unchanged by this class.
 */
package app.filter.apply;

import app.store.filter.StoreFilter;

import rx.functions.Func1;

public final class ApplyRatingAction implements Func1<StoreFilter, StoreFilter> {
    public final StoreListPresenter presenter;

    public ApplyRatingAction(StoreListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final StoreFilter call(StoreFilter filter) {
        presenter.withRowFilters(filter);
        return filter;
    }
}
