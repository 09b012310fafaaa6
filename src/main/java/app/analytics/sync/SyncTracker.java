package app.analytics.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds analytics setup back until the application has finished starting: the callback runs
 * once, on the main thread, after the start code that called init has returned.
 */
public final class SyncTracker {

    private static boolean started;

    private SyncTracker() {
    }

    public static synchronized void init(Context context, Runnable onReady) {
        if (started) return;
        started = true;
        new Handler(Looper.getMainLooper()).post(onReady);
    }
}
