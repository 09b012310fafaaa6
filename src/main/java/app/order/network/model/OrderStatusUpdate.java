/*
 * Gson model of one order's status change, holding its id and number, the new order and payment
 * statuses as OrderDto enums, and a reason string.
 */
package app.order.network.model;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dto.OrderDto;

public class OrderStatusUpdate {
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("status")
    public OrderDto.OrderStatus status;
    @SerializedName("payStatus")
    public OrderDto.PaymentStatus payStatus;
    @SerializedName("reason")
    public String reason;
    @SerializedName("orderNumber")
    public Long orderNumber;
}
