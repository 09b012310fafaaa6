package app.order.mapper;

/**
 * What the order screen can show for an order: the order itself (OrderDetails) or, after
 * checkout, only its status (app.client.mobile.core.order.model.OrderStatus).
 */
public interface OrderUiState {
}
