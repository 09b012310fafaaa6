package com.mirotra.customer.core.common.network.errors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A request the server refused: its error code (null when the app does not know the code), its
 * details, and as message the text shown to the user.
 */
public class PosErrorContainer extends RuntimeException {

    private final ErrorCode code;
    private final List<ErrorDetail> details;

    public PosErrorContainer(ErrorCode code, String message, List<ErrorDetail> details) {
        super(message);
        this.code = code;
        this.details = details != null ? new ArrayList<>(details) : Collections.emptyList();
    }

    public ErrorCode getCode() {
        return code;
    }

    public List<ErrorDetail> getDetails() {
        return details;
    }

    public boolean hasError(ErrorCode code) {
        return code != null && code == this.code;
    }
}
