package com.mirotra.customer.core.payment.network;

/**
 * The server's payment calls (AppComponent.paymentNetworkService()); members come with their callers.
 */
public class PaymentNetworkService {
}
