package app.client.customer.core.common;

import com.mirotra.customer.core.common.application.Application;

/**
 * App-wide setup that waits for the first screen. Every activity calls init; only the first call
 * does the work.
 */
public final class AppInitializer {

    private static boolean initialized;

    private AppInitializer() {
    }

    /** Installs the app's Picasso (which logs failed loads) as Picasso's singleton. */
    public static synchronized void init(Application application) {
        if (initialized || application == null) return;
        initialized = true;
        Application.getPicasso();
    }
}
