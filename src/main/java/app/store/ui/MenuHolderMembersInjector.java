/*
 * Dagger members injector for MenuHolderFragment. It holds providers for an OrderModel and a
 * StoreMenuPresenter, and injectMembers writes one value from each into the fragment's
 * package-visible fields through the static inject methods.
 */
package app.store.ui;

import app.order.model.OrderModel;
import app.store.menu.presenter.rx.StoreMenuPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuHolderMembersInjector implements MembersInjector<MenuHolderFragment> {

    private final Provider<OrderModel> repositoryProvider;
    private final Provider<StoreMenuPresenter> presenterProvider;
    public MenuHolderMembersInjector(Provider<OrderModel> repositoryProvider, Provider<StoreMenuPresenter> presenterProvider) {
        this.repositoryProvider = repositoryProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MenuHolderFragment> create(Provider<OrderModel> repositoryProvider, Provider<StoreMenuPresenter> presenterProvider) {
        return new MenuHolderMembersInjector(repositoryProvider, presenterProvider);
    }

    public static void injectRepository(MenuHolderFragment instance, OrderModel repository) {
        instance.repository = repository;
    }

    public static void injectPresenter(MenuHolderFragment instance, StoreMenuPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Calls get() once on each provider per injection, repository first and then presenter.
     */
    @Override
    public void injectMembers(MenuHolderFragment instance) {
        injectRepository(instance, repositoryProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }
}
