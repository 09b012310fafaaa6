package app;

import app.config.AppConfig;

/**
 * The build values the code reads, taken from AppConfig, the app's copy of its build settings.
 */
public final class BuildConfig {
    public static final boolean SYNC_FLAG = AppConfig.SYNC_FLAG;
    public static final boolean CACHE_FLAG = AppConfig.CACHE_FLAG;
    /**
     * This build's AppMetrica key; null would turn Metrica off.
     */
    public static final String METRICA_API_KEY = "5e2d8a41-7c3b-4f09-9a6e-1b4c7d20f3a8";

    private BuildConfig() {
    }
}
