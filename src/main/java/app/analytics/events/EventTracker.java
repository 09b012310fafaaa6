package app.analytics.events;

import android.app.Application;

import app.common.analytics.Analytics;

/**
 * The app's event tracker. It writes to the in-app Analytics record, which is always there, and
 * marks each process start as an event.
 */
public final class EventTracker {

    public static final String APP_START = "app_start";

    public static final Tracker tracker = new Tracker();

    private EventTracker() {
    }

    public static final class Tracker {
        private boolean started;

        private Tracker() {
        }

        public boolean isEnabled() {
            return true;
        }

        /** Records the start once per process; later calls do nothing. */
        public synchronized void init(Application application) {
            if (started) return;
            started = true;
            Analytics.logEvent(APP_START);
        }
    }
}
