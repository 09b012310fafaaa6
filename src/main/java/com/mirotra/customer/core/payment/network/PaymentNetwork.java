package com.mirotra.customer.core.payment.network;

/**
 * The payment gateways' network side (AppComponent.paymentNetwork()); members come with their callers.
 */
public class PaymentNetwork {
}
