/*
 * Rx callback that receives a PaymentResult, has the repository apply the checkout to the held
 * order and store id, and emits that order in place of the result. Any input that is not a
 * PaymentResult makes the cast throw ClassCastException.
 */
package app.order.model;

import com.mirotra.customer.core.order.network.dto.OrderDto;

import app.core.result.PaymentResult;

import rx.functions.Func1;

public final class OrderSubmitHandler implements Func1
{

  public final OrderModel repository;
  public final OrderDto order;
  public final String storeId;


  public OrderSubmitHandler(OrderModel repository, OrderDto order, String storeId)
  {
    this.repository = repository;
    this.order = order;
    this.storeId = storeId;
  }


  @Override
  public final Object call(Object result)
  {
    OrderModel repository = this.repository;
    OrderDto order = this.order;
    repository.applyCheckout(order, storeId, (PaymentResult)result);
    return order;
  }
}
