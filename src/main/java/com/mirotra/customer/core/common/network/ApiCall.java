package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.common.network.errors.ErrorHandler;

import reactive.Promise;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.functions.Func0;
import rx.subscriptions.Subscriptions;

/**
 * Runs Retrofit calls. A call's outcome goes to a ResponseCallback with the body, or to an
 * ErrorCallback with the error ErrorHandler makes of it (a server error list, an empty body, no
 * connection, an HTTP failure). Callbacks run on Retrofit's callback executor, the main thread
 * (see ApiProvider). A cancelled call reports nothing.
 */
public class ApiCall<T> implements Callback<T> {

    public interface ResponseCallback<T> {
        void onResponse(T response);
    }

    public interface ErrorCallback {
        void onError(Throwable error);
    }

    private final ResponseCallback<T> onSuccess;
    private final ErrorCallback onError;
    private final ErrorHandler.ErrorHandlerOptions options;

    public ApiCall(ResponseCallback<T> onSuccess, ErrorCallback onError) {
        this(onSuccess, onError, null);
    }

    private ApiCall(ResponseCallback<T> onSuccess, ErrorCallback onError, ErrorHandler.ErrorHandlerOptions options) {
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.options = options;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Throwable error = ErrorHandler.fromResponse(response, options);
        if (error == null) {
            onSuccess.onResponse(response.body());
        } else {
            onError.onError(error);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable failure) {
        if (!call.isCanceled()) {
            onError.onError(ErrorHandler.fromFailure(failure));
        }
    }

    /** Sends {@code call} and reports its outcome to the callbacks. */
    public static <T> void enqueue(Call<T> call, ResponseCallback<T> onSuccess, ErrorCallback onError) {
        call.enqueue(new ApiCall<>(onSuccess, onError));
    }

    /**
     * A Promise of the body of the call {@code request} builds. The call is built and sent on each
     * subscription, so values it reads (a token, say) are read then; unsubscribing cancels it.
     */
    public static <T> Promise<T> execute(Func0<Call<T>> request) {
        return executeWithOptions(request, null);
    }

    /** As {@link #execute}, with {@code options} phrasing the server's errors. */
    public static <T> Promise<T> executeWithOptions(Func0<Call<T>> request, ErrorHandler.ErrorHandlerOptions options) {
        return Promise.create(subscriber -> {
            Call<T> call = request.call();
            subscriber.add(Subscriptions.create(call::cancel));
            call.enqueue(new ApiCall<>(subscriber::onSuccess, subscriber::onError, options));
        });
    }
}
