package app;

import app.config.AppConfig;

/**
 * The build values the code reads, taken from AppConfig, the app's copy of its build settings.
 */
public final class BuildConfig {
    public static final boolean SYNC_FLAG = AppConfig.SYNC_FLAG;
    public static final boolean CACHE_FLAG = AppConfig.CACHE_FLAG;
    /**
     * No AppMetrica key is set for this build; null turns Metrica off.
     */
    public static final String METRICA_API_KEY = null;

    private BuildConfig() {
    }
}
