package com.mirotra.customer.core.common.network.errors;

/**
 * A response that succeeded but carried no body, or no part the caller needs.
 */
public class EmptyResponseBody extends RuntimeException {

    public EmptyResponseBody() {
        super("Empty response body");
    }
}
