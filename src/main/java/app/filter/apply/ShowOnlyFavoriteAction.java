package app.filter.apply;

import app.store.filter.StoreFilter;

import j.n.g_2;

/**
 * Hands the filter to presenter.withStateFilter and returns that same instance unchanged, without
 * copying it.
 */
public final class ShowOnlyFavoriteAction implements g_2<StoreFilter, StoreFilter> {
    public final StoreListPresenter presenter;

    public ShowOnlyFavoriteAction(StoreListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final StoreFilter a(StoreFilter filter) {
        presenter.withStateFilter(filter);
        return filter;
    }
}
