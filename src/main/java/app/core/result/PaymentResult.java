package app.core.result;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.ErrorDetail;

import java.util.List;

/**
 * The server's response envelope. A success carries the payload, {@code {"data": ...}}; a refusal
 * carries {@code {"errorCode", "message", "details"}}. ErrorHandler turns a refusal into a
 * PosErrorContainer, so a PaymentResult that reaches its caller is read for its payload.
 */
public class PaymentResult<T> {

    @SerializedName("data")
    public T data;

    /** The refusal's code; null on success, or when the code is one this app does not know. */
    @SerializedName("errorCode")
    public ErrorCode errorCode;

    @SerializedName("message")
    public String message;

    @SerializedName("details")
    public List<ErrorDetail> details;

    public PaymentResult() {
    }

    /** True when the envelope is a refusal: it names an error code or an error message. */
    public boolean hasErrors() {
        return errorCode != null || message != null;
    }
}
