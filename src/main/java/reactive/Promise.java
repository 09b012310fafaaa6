package reactive;

import rx.Single;

/**
 * The rx.Single a request hands back (ApiCall.execute) or a step that answers at once. It is a
 * Single in every respect; its factories return it as a Promise.
 */
public class Promise<T> extends Single<T> {

    protected Promise(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> Promise<T> create(OnSubscribe<T> onSubscribe) {
        return new Promise<>(onSubscribe);
    }

    /** A Promise that succeeds with {@code value} on subscription. */
    public static <T> Promise<T> just(T value) {
        return create(subscriber -> subscriber.onSuccess(value));
    }

    /** A Promise that fails with {@code error} on subscription. */
    public static <T> Promise<T> error(Throwable error) {
        return create(subscriber -> subscriber.onError(error));
    }
}
