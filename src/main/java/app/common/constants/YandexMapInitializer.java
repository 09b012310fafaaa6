package app.common.constants;

import android.content.Context;

import com.yandex.mapkit.MapKitFactory;

/**
 * Starts Yandex MapKit once per process, before the first map view is made.
 */
public final class YandexMapInitializer {

    /** The MapKit key; none is built in, so a build that uses Yandex maps sets it at start. */
    public static String apiKey = "";

    private static boolean initialized;

    private YandexMapInitializer() {
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        MapKitFactory.setApiKey(apiKey);
        MapKitFactory.initialize(context.getApplicationContext());
        initialized = true;
    }
}
