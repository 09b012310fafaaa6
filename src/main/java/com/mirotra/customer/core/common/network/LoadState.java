package com.mirotra.customer.core.common.network;

/**
 * State of a load: {@link #LOADING}, {@link #LOADED}, or an error made by {@link #error(String)}
 * that carries the message to show. The two fixed states are compared by identity.
 */
public final class LoadState {

    public static final LoadState LOADING = new LoadState(false, null);
    public static final LoadState LOADED = new LoadState(false, null);

    /** The error text; null unless {@link #isError()}. */
    public final String message;

    private final boolean error;

    private LoadState(boolean error, String message) {
        this.error = error;
        this.message = message;
    }

    public static LoadState error(String message) {
        return new LoadState(true, message);
    }

    public boolean isError() {
        return error;
    }

    @Override
    public String toString() {
        if (error) {
            return "ERROR(" + message + ")";
        }
        return this == LOADING ? "LOADING" : "LOADED";
    }
}
