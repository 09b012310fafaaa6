/*
 * Dagger members injector that fills ShoppingCartFragment's orderManager, asking the provider for
 * a value on each injectMembers call.
 */
package app.store.ui;

import app.order.model.OrderModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShoppingCartFragmentMembersInjector implements MembersInjector<ShoppingCartFragment> {
    private final Provider<OrderModel> orderManagerProvider;

    public ShoppingCartFragmentMembersInjector(Provider<OrderModel> orderManagerProvider) {
        this.orderManagerProvider = orderManagerProvider;
    }

    public static MembersInjector<ShoppingCartFragment> create(Provider<OrderModel> orderManagerProvider) {
        return new ShoppingCartFragmentMembersInjector(orderManagerProvider);
    }

    @Override
    public void injectMembers(ShoppingCartFragment instance) {
        injectOrderManager(instance, orderManagerProvider.get());
    }

    /**
     * Static so the field can be set without an injector instance; it writes the package-private
     * field directly.
     */
    public static void injectOrderManager(ShoppingCartFragment instance, OrderModel orderManager) {
        instance.orderManager = orderManager;
    }
}
