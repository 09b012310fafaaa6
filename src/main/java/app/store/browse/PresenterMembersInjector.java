/*
 * Supplies StoreListHolderFragment with its presenter: injectMembers pulls a StoreListPresenter
 * from the held provider on each call and passes it to injectPresenter, which writes the
 * fragment's presenter field directly.
 */
package app.store.browse;

import app.filter.apply.StoreListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector<StoreListHolderFragment> {
    private final Provider<StoreListPresenter> provider;

    public PresenterMembersInjector(Provider<StoreListPresenter> presenterProvider) {
        this.provider = presenterProvider;
    }

    public static MembersInjector<StoreListHolderFragment> create(Provider<StoreListPresenter> presenterProvider) {
        return new PresenterMembersInjector(presenterProvider);
    }

    public static void injectPresenter(StoreListHolderFragment instance, StoreListPresenter presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(StoreListHolderFragment storeListHolderFragment) {
        // provider.get runs once per injection, so whether fragments share one presenter depends
        // on how the provider is scoped.
        injectPresenter(storeListHolderFragment, this.provider.get());
    }
}
