package app.order.presenter;

import app.order.model.OrderModel;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills OrderPresenter2's orderModel with a fresh value from the provider on each injectMembers call.
 */
public final class OrderPresenterMembersInjector implements MembersInjector<OrderPresenter2> {
  private final Provider<OrderModel> orderModelProvider;

  public OrderPresenterMembersInjector(Provider<OrderModel> orderModelProvider) {
    this.orderModelProvider = orderModelProvider;
  }

  public static MembersInjector<OrderPresenter2> create(Provider<OrderModel> orderModelProvider) {
    return new OrderPresenterMembersInjector(orderModelProvider);
  }

  @Override
  public void injectMembers(OrderPresenter2 instance) {
    injectOrderRepository(instance, orderModelProvider.get());
  }

  /**
   * Assigns the field directly, so orderModel must not be private in OrderPresenter2.
   */
  public static void injectOrderRepository(
      OrderPresenter2 instance, OrderModel orderRepository) {
    instance.orderModel = orderRepository;
  }
}
