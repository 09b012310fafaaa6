/*
 * Rx callback that receives an OrderSyncResult and has the repository apply it to the held order
 * for the held store id. It then emits that same order object instead of the result. Any input
 * that is not an OrderSyncResult makes the cast throw ClassCastException.
 */
package app.order.model;

import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderSyncResult;

import rx.functions.Func1;

public final class OrderCommitHandler implements Func1
{

  public final OrderModel repository;
  public final OrderDto order;
  public final String storeId;


  public OrderCommitHandler(OrderModel repository, OrderDto order, String storeId)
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
    String storeId = this.storeId;
    repository.applyUpdate(order, storeId, (OrderSyncResult)result);
    return order;
  }
}
