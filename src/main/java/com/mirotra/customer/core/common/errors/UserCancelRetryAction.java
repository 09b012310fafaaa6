package com.mirotra.customer.core.common.errors;

/**
 * The user declined to retry a failed request. It carries the error the request failed with.
 */
public class UserCancelRetryAction extends RuntimeException {

    public final Throwable originalError;

    public UserCancelRetryAction(Throwable originalError) {
        super(originalError != null ? originalError.getMessage() : null, originalError);
        this.originalError = originalError;
    }
}
