/*
 * Sets OrderCartAdapter's cartRepository field from a Provider: injectMembers fetches a value on
 * each call and assigns it through the static injectCartRepository, which can also be called
 * directly with a ready OrderModel.
 */
package cart.ui;

import app.order.model.OrderModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderCartAdapterMembersInjector implements MembersInjector<OrderCartAdapter> {
	private final Provider<OrderModel> cartRepositoryProvider;

	public OrderCartAdapterMembersInjector(Provider<OrderModel> cartRepositoryProvider) {
		this.cartRepositoryProvider = cartRepositoryProvider;
	}

	public static MembersInjector<OrderCartAdapter> create(Provider<OrderModel> cartRepositoryProvider) {
		return new OrderCartAdapterMembersInjector(cartRepositoryProvider);
	}

	@Override
	public void injectMembers(OrderCartAdapter instance) {
		injectCartRepository(instance, cartRepositoryProvider.get());
	}

	public static void injectCartRepository(OrderCartAdapter instance, OrderModel cartRepository) {
		instance.cartRepository = cartRepository;
	}
}
