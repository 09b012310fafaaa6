package app.order.presenter;

import app.order.model.OrderModel;

import e.a;

/**
 * Fills OrderPresenter2's orderRepository with a fresh value from the provider on each c call.
 */
public final class OrderPresenterMembersInjector implements a<OrderPresenter2> {
  private final f.a.a<OrderModel> orderModelProvider;

  public OrderPresenterMembersInjector(f.a.a<OrderModel> orderModelProvider) {
    this.orderModelProvider = orderModelProvider;
  }

  public static a<OrderPresenter2> create(f.a.a<OrderModel> orderModelProvider) {
    return new OrderPresenterMembersInjector(orderModelProvider);
  }

  @Override
  public void c(OrderPresenter2 instance) {
    injectOrderRepository(instance, orderModelProvider.get());
  }

  /**
   * Assigns the field directly, so orderRepository must not be private in OrderPresenter2.
   */
  public static void injectOrderRepository(
      OrderPresenter2 instance, OrderModel orderRepository) {
    instance.orderRepository = orderRepository;
  }
}
