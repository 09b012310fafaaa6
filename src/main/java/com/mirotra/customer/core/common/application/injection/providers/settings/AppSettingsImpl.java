package com.mirotra.customer.core.common.application.injection.providers.settings;

/**
 * This build registers customers with the full profile.
 */
public class AppSettingsImpl implements AppSettings {
    @Override
    public boolean isSimpleRegistration() {
        return false;
    }
}
