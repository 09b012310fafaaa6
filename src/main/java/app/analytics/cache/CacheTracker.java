package app.analytics.cache;

import android.content.Context;

import java.io.File;

import app.network.ErrorLogger;

/**
 * Keeps an eye on the app's disk cache (images, HTTP responses): at start it logs how much the
 * cache directory holds.
 */
public final class CacheTracker {

    private static final String TAG = "CacheTracker";

    private CacheTracker() {
    }

    public static void init(Context context) {
        ErrorLogger.logInfo(TAG, "cache size: " + sizeOf(context.getCacheDir()) + " bytes");
    }

    private static long sizeOf(File file) {
        if (file == null) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }
}
