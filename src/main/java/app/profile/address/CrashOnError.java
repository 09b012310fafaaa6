package app.profile.address;

import j.n.b_2;

/**
 * Single shared handler; each error it receives must be a Throwable, or the cast fails.
 */
public final class CrashOnError implements b_2 {
    public static final CrashOnError INSTANCE = new CrashOnError();

    private CrashOnError() {
    }

    @Override
    public final void a(Object error) {
        AddAddressFragment.rethrowError((Throwable) error);
        // rethrowError is expected to throw
        throw null;
    }
}
