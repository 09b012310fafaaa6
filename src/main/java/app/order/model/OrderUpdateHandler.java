/*
 * Rx callback that receives an OrderListLoader and passes it, with the held order id and order, to
 * the repository's applyCheckoutResponse. It emits the held order rather than the loader. Any
 * other input type makes the cast throw ClassCastException.
 */
package app.order.model;

import com.mirotra.customer.core.order.network.dto.OrderDto;

import history.loader.OrderListLoader;

import rx.functions.Func1;

public final class OrderUpdateHandler implements Func1
{

  public final OrderModel repository;
  public final String orderId;
  public final OrderDto order;


  public OrderUpdateHandler(OrderModel repository, String orderId, OrderDto order)
  {
    this.repository = repository;
    this.orderId = orderId;
    this.order = order;
  }


  @Override
  public final Object call(Object loader)
  {
    OrderModel repository = this.repository;
    String orderId = this.orderId;
    OrderDto order = this.order;
    repository.applyCheckoutResponse(orderId, order, (OrderListLoader)loader);
    return order;
  }
}
