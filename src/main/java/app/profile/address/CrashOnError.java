/*
 * Rx error callback singleton: each error is cast to Throwable and passed to
 * AddAddressFragment.rethrowError, so a non-Throwable argument fails at the cast.
 */
package app.profile.address;

import rx.functions.Action1;

public final class CrashOnError implements Action1 {
    public static final CrashOnError INSTANCE = new CrashOnError();

    private CrashOnError() {
    }

    @Override
    public final void call(Object error) {
        AddAddressFragment.rethrowError((Throwable) error);
        // rethrowError is expected to throw
        throw null;
    }
}
