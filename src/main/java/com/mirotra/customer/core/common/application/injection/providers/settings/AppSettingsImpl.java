package com.mirotra.customer.core.common.application.injection.providers.settings;

/**
 * This build registers customers with the full profile.
 */
public class AppSettingsImpl implements AppSettings {
    @Override
    public boolean isSimpleRegistration() {
        return false;
    }

    /** This build shows the loyalty points. */
    @Override
    public boolean isLoyaltyDisabled() {
        return false;
    }

    /** The server sends sign-in codes by SMS (auth/RequestCode). */
    @Override
    public boolean isSmsEnabled() {
        return true;
    }

    /** Stores can be marked as favourites (Stores/Favorite, Stores/Unfavorite). */
    @Override
    public boolean isFavoritesEnabled() {
        return true;
    }
}
