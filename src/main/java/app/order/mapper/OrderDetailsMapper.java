package app.order.mapper;

import com.mirotra.customer.core.order.network.dto.OrderDetailsDto;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.store.network.dto.Store;

/**
 * Makes the order screen's model of an order: from a local order with the customer's profile and
 * the store, or from the server's order detail.
 */
public interface OrderDetailsMapper {

    OrderDetails applyPaymentDetails(OrderDto order, CustomerProfile profile, Store store, String merchantId);

    OrderDetails copy(OrderDetailsDto src);
}
