package com.mirotra.customer.core.base.errors;

import com.mirotra.customer.core.common.network.errors.ErrorCode;

/**
 * An error the app raises itself. It names its user text by string resources (a message and its
 * details), or carries the server error code it stands for.
 */
public class PosException extends RuntimeException {

    private final int messageRes;
    private final int detailsRes;
    private final ErrorCode code;

    public PosException(int messageRes, int detailsRes) {
        this.messageRes = messageRes;
        this.detailsRes = detailsRes;
        this.code = null;
    }

    public PosException(ErrorCode code) {
        super(String.valueOf(code));
        this.messageRes = 0;
        this.detailsRes = 0;
        this.code = code;
    }

    /** The string resource of the message, or 0 when none is set. */
    public int getMessageRes() {
        return messageRes;
    }

    /** The string resource of the details, or 0 when none is set. */
    public int getDetailsRes() {
        return detailsRes;
    }

    /** The error code, or null when the error is named by resources. */
    public ErrorCode getCode() {
        return code;
    }
}
