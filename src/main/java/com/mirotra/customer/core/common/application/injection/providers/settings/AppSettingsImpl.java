package com.mirotra.customer.core.common.application.injection.providers.settings;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.models.TenantSettings;

/**
 * The sign-in choices are the tenant's (its settings, as the app loaded the tenant at start);
 * before the tenant is loaded, customers sign in by SMS and register with the full profile.
 */
public class AppSettingsImpl implements AppSettings {
    @Override
    public boolean isSimpleRegistration() {
        TenantSettings settings = tenantSettings();
        return settings != null && settings.simpleRegistration;
    }

    /** This build shows the loyalty points. */
    @Override
    public boolean isLoyaltyDisabled() {
        return false;
    }

    /** The server sends sign-in codes by SMS (auth/RequestCode). */
    @Override
    public boolean isSmsEnabled() {
        TenantSettings settings = tenantSettings();
        return settings == null || settings.smsEnabled;
    }

    /** Stores can be marked as favourites (Stores/Favorite, Stores/Unfavorite). */
    @Override
    public boolean isFavoritesEnabled() {
        return true;
    }

    private static TenantSettings tenantSettings() {
        return Application.getAppComponent().serviceTenantProvider().getSettings();
    }
}
