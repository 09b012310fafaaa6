package app.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs an action once calls have paused: each debounce with the same token replaces the pending
 * action, which runs on the main thread after the delay.
 */
public final class DebounceUtils {

    /** A single background thread for work that follows a debounced action. */
    public static final Scheduler IO_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Object, Runnable> pending = new HashMap<>();

    private DebounceUtils() {
    }

    public static synchronized void debounce(Runnable action, long delayMs, Object token) {
        cancel(token);
        Runnable wrapped = () -> {
            synchronized (DebounceUtils.class) {
                pending.remove(token);
            }
            action.run();
        };
        pending.put(token, wrapped);
        handler.postDelayed(wrapped, delayMs);
    }

    /** Drops the action pending under the token, if any. */
    public static synchronized void cancel(Object token) {
        Runnable old = pending.remove(token);
        if (old != null) {
            handler.removeCallbacks(old);
        }
    }
}
