package com.mirotra.customer.core.store.network.response;

import com.mirotra.customer.core.store.network.dto.Store;

import app.core.result.PaymentResult;

/**
 * One store.
 */
public class StoreResponse extends PaymentResult<Store> {
}
