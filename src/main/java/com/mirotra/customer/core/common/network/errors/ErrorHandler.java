package com.mirotra.customer.core.common.network.errors;

import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.io.IOException;
import java.util.List;

import app.core.result.PaymentResult;
import app.network.IntentNavigator;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Turns a request's outcome into the error its caller receives: a refusal envelope (see
 * PaymentResult) becomes a {@link PosErrorContainer}, a missing body {@link EmptyResponseBody}, a failed connection
 * {@link NoConnectionError}, and any other HTTP failure a retrofit {@link HttpException}. HTTP 426 (this
 * version of the app is no longer served) also opens the app-deprecated screen, once until it is left.
 */
public final class ErrorHandler {

    /**
     * Builds the user text of a refusal from its code, the server's text and the details. A caller
     * passes one to phrase refusals it knows better (for example unavailable order items).
     */
    public interface ErrorHandlerOptions {
        String buildMessage(ErrorCode errorCode, String errorMessage, List<ErrorDetail> details);
    }

    /** The app-deprecated screen opens once, however many calls the server refuses, until it is left. */
    private static boolean appDeprecatedShown;

    private ErrorHandler() {
    }

    /**
     * The error a response stands for, or null when it carries a usable body.
     */
    public static Throwable fromResponse(Response<?> response, ErrorHandlerOptions options) {
        if (response.isSuccessful()) {
            Object body = response.body();
            if (body == null) {
                return new EmptyResponseBody();
            }
            if (body instanceof PaymentResult && ((PaymentResult<?>) body).hasErrors()) {
                return fromEnvelope((PaymentResult<?>) body, options);
            }
            return null;
        }
        if (response.code() == 426 && !appDeprecatedShown) {
            // The server no longer serves this version of the app (App-Version, see ApiProvider).
            appDeprecatedShown = true;
            IntentNavigator.openAppDeprecated();
        }
        PaymentResult<?> envelope = readErrorBody(response.errorBody());
        if (envelope != null && envelope.hasErrors()) {
            return fromEnvelope(envelope, options);
        }
        return new HttpException(response);
    }

    /** The app-deprecated screen is left (Back closes the app): the next open's refusal opens it again. */
    public static void appDeprecatedLeft() {
        appDeprecatedShown = false;
    }

    /**
     * The error a failed call stands for: an I/O failure means no connection.
     */
    public static Throwable fromFailure(Throwable failure) {
        return failure instanceof IOException && !(failure instanceof NoConnectionError)
                ? new NoConnectionError(failure)
                : failure;
    }

    private static PosErrorContainer fromEnvelope(PaymentResult<?> envelope, ErrorHandlerOptions options) {
        String message = options != null
                ? options.buildMessage(envelope.errorCode, envelope.message, envelope.details)
                : envelope.message;
        return new PosErrorContainer(envelope.errorCode, message, envelope.details);
    }

    private static PaymentResult<?> readErrorBody(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            return JsonUtils.fromJson(errorBody.string(), PaymentResult.class);
        } catch (IOException | RuntimeException e) {
            // Not an envelope (an HTML error page, for instance): the HTTP status stands alone.
            return null;
        }
    }
}
