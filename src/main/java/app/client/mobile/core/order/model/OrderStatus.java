package app.client.mobile.core.order.model;

import com.mirotra.customer.core.store.network.dto.Store;

import app.order.mapper.OrderUiState;

import java.math.BigDecimal;

/**
 * What the checkout screen shows of an order known only by its status: its number, the total and
 * the store.
 */
public class OrderStatus implements OrderUiState {

    public Long number;
    public BigDecimal total;
    public Store store;
}
