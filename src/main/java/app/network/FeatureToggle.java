package app.network;

/**
 * Helper for enable development feature across app
 */
public class FeatureToggle {

    public static boolean isEnabled() {
        // Always false, so every feature gated by this stays off.
        return false;
    }
}
