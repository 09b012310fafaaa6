package com.mirotra.customer.core.auth.error;

/**
 * The session's access token has expired and no refresh token is stored to renew it.
 */
public class RefreshTokenMissingError extends RuntimeException {

    public RefreshTokenMissingError() {
        super("Refresh token missing");
    }
}
