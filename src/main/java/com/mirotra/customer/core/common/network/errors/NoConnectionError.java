package com.mirotra.customer.core.common.network.errors;

import java.io.IOException;

/**
 * A request that did not reach the server or got no answer (no network, host not found, time-out).
 */
public class NoConnectionError extends IOException {

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
