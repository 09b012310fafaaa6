package app.network;

import android.util.Log;

/**
 * The app's log, written through android.util.Log: errors with their stack trace, and messages
 * at the error, warning, info and debug levels. Messages without a tag go under {@link #TAG}.
 */
public final class ErrorLogger {

    public static final String TAG = "Storefront";

    private ErrorLogger() {
    }

    /** Logs a failure with its stack trace. */
    public static void logException(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logError(String message) {
        logError(TAG, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logInfo(String message) {
        logInfo(TAG, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
