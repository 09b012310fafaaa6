/*
 * Builds an OrderDetails for a loaded order and adds what the order DTO alone lacks: the store,
 * the merchant id, a saved mobile payment instrument when none is set, the matching customer
 * address and the delivery zone. copy only wraps a details DTO, with none of this added.
 */
package app.order.mapper;

import android.text.TextUtils;

import com.mirotra.customer.core.order.network.dto.OrderDetailsDto;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.store.network.dto.Store;

import java.util.Iterator;

public class OrderMapper implements OrderDetailsMapper {
    @Override
    public OrderDetails applyPaymentDetails(OrderDto order, CustomerProfile profile, Store store, String mercantId) {
        OrderDetails admin = new OrderDetails(order);
        admin.store = store;
        admin.merchantId = mercantId;
        // A saved instrument is looked up only when the OrderDetails constructor left none and the
        // store accepts MOBILE payments. The lookup is keyed by the store's orderCode. If nothing
        // is found, the type becomes UNKNOWN.
        if (admin.paymentInstrument == null && store.supportsPaymentType(OrderDto.PaymentType.MOBILE)) {
            admin.paymentInstrument = store.getPaymentProcessor().findSavedInstrument(store.orderCode);
            admin.paymentType = admin.paymentInstrument != null ? admin.paymentInstrument.paymentType : OrderDto.PaymentType.UNKNOWN;
        }
        if (!TextUtils.isEmpty(order.deliveryAddress)) {
            Iterator<CustomerAddress> addresses = profile.getAddressesWithLocation().iterator();

            while (addresses.hasNext()) {
                CustomerAddress address = addresses.next();
                // The loop does not stop at a match, so with duplicate ids the last address wins.
                // With no match, deliveryAddress keeps the constructor's value.
                if (address.customerAddressId.equals(order.deliveryAddress)) {
                    admin.deliveryAddress = address;
                }
            }
        }

        if (!TextUtils.isEmpty(order.deliveryZoneId)) {
            admin.deliveryZone = store.findZoneById(order.deliveryZoneId);
        }

        return admin;
    }

    @Override
    public OrderDetails copy(OrderDetailsDto src) {
        return new OrderDetails(src);
    }
}
