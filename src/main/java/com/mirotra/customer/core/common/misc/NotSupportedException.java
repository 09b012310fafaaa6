package com.mirotra.customer.core.common.misc;

/**
 * An operation the current implementation (for example a payment gateway) does not offer.
 */
public class NotSupportedException extends UnsupportedOperationException {

    public NotSupportedException() {
        super();
    }

    public NotSupportedException(String message) {
        super(message);
    }
}
