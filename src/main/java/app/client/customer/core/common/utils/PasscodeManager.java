package app.client.customer.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.aist.customer.R;

/**
 * The passcode lock: the passcode (empty when the lock is off), the autolock interval, whether the
 * app is locked and when it last went to the background. The passcode screens and BaseActivity
 * write it, Application decides from it when to show the lock. save() and refresh() move it to
 * and from SharedPreferences.
 */
public final class PasscodeManager {

    private static final String PREFS = "passcode";
    private static final String KEY_PASSCODE = "passcode";
    private static final String KEY_AUTOLOCK_INTERVAL = "autolock_interval";
    private static final String KEY_LOCKED = "locked";
    private static final String KEY_LAST_PAUSE_TIME = "last_pause_time";

    public static String passcode = "";
    /** Milliseconds in the background after which the app locks; 0 turns the timer off. */
    public static long autolockInterval = AutolockInterval.FIFTEEN_MINUTES.msValue;
    public static boolean isLocked;
    /** When the last activity stopped, in ms since the epoch; 0 when unknown. */
    public static long lastPauseTime;
    /** Set while the lock screen is shown: Back then sends the app to the background. */
    public static boolean backMinimizesApp;

    private PasscodeManager() {
    }

    /** The autolock choices offered by the passcode settings. */
    public enum AutolockInterval {
        ONE_MINUTE(60_000L, R.string.autolock_one_minute),
        FIVE_MINUTES(5 * 60_000L, R.string.autolock_five_minutes),
        FIFTEEN_MINUTES(15 * 60_000L, R.string.autolock_fifteen_minutes),
        ONE_HOUR(60 * 60_000L, R.string.autolock_one_hour);

        public final long msValue;
        public final int labelRes;

        AutolockInterval(long msValue, int labelRes) {
            this.msValue = msValue;
            this.labelRes = labelRes;
        }

        /** The choice with this interval, or null when none has it. */
        public static AutolockInterval getByMsInterval(long msValue) {
            for (AutolockInterval interval : values()) {
                if (interval.msValue == msValue) return interval;
            }
            return null;
        }
    }

    public static boolean isCorrectCode(CharSequence code) {
        return passcode.length() > 0 && passcode.contentEquals(code);
    }

    /** Writes the passcode, interval, lock flag and pause time. */
    public static void save() {
        prefs().edit()
                .putString(KEY_PASSCODE, passcode)
                .putLong(KEY_AUTOLOCK_INTERVAL, autolockInterval)
                .putBoolean(KEY_LOCKED, isLocked)
                .putLong(KEY_LAST_PAUSE_TIME, lastPauseTime)
                .apply();
    }

    /** Reads back what save() wrote; defaults when nothing was saved. */
    public static void refresh() {
        SharedPreferences prefs = prefs();
        passcode = prefs.getString(KEY_PASSCODE, "");
        autolockInterval = prefs.getLong(KEY_AUTOLOCK_INTERVAL, AutolockInterval.FIFTEEN_MINUTES.msValue);
        isLocked = prefs.getBoolean(KEY_LOCKED, false);
        lastPauseTime = prefs.getLong(KEY_LAST_PAUSE_TIME, 0);
    }

    /**
     * Starts a new visit after the app was in the background: the lock-screen flag of the last
     * visit is dropped. The passcode, the lock flag and the timing stay, since the lock decision
     * reads them right after this.
     */
    public static void clear() {
        backMinimizesApp = false;
    }

    private static SharedPreferences prefs() {
        return Application.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
