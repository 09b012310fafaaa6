package com.mirotra.customer.core.payment.errors;

/**
 * The gateway's web form failed to load; the message is the WebView's description of the error.
 */
public class WebFormPaymentException extends Exception {

    public WebFormPaymentException(String message) {
        super(message);
    }
}
