package history.loader;

import app.core.result.PaymentResult;
import com.mirotra.customer.core.order.network.dto.OrderDetailsDto;

/**
 * Result wrapper typed to OrderDetailsDto. It adds nothing over PaymentResult.
 */
public class OrderListLoader extends PaymentResult<OrderDetailsDto> {
}
