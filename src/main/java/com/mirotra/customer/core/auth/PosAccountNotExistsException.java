package com.mirotra.customer.core.auth;

/**
 * Thrown by the per-account storage of {@link Auth} when nobody is signed in.
 */
public class PosAccountNotExistsException extends Exception {

    public PosAccountNotExistsException() {
        super("No signed-in account");
    }
}
