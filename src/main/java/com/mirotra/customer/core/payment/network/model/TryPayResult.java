package com.mirotra.customer.core.payment.network.model;

import app.core.result.PaymentResult;

/**
 * Response whose payload is a PayResponse (Orders/TryPay and the saved-card lists).
 */
public class TryPayResult extends PaymentResult<PayResponse> {
}
