package app.filter.apply;

import app.store.filter.StoreFilter;

import j.n.g_2;

/**
 * Hands the filter to presenter.withSearchState and returns that same instance unchanged.
 */
public final class ShowOnlyOpenAction implements g_2<StoreFilter, StoreFilter> {
    public final StoreListPresenter presenter;

    public ShowOnlyOpenAction(StoreListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final StoreFilter a(StoreFilter filter) {
        presenter.withSearchState(filter);
        return filter;
    }
}
