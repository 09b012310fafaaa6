package history.loader;

import app.core.result.PaymentResult;
import com.mirotra.customer.core.order.network.dto.OrderResponse;

/**
 * Result wrapper typed to OrderResponse. It adds nothing over PaymentResult.
 */
public class OrderListLoader extends PaymentResult<OrderResponse> {
}
