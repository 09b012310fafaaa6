package com.mirotra.customer.core.common.application.injection.providers.settings;

import com.mirotra.customer.core.common.application.Application;

import app.client.base.core.common.model.Country;
import app.network.DeviceMode;

/**
 * The tenant's country (as the app loaded the tenant at start); the device's country before the
 * tenant is loaded or when the app knows no code for the tenant's.
 */
public class LocaleConfigImpl implements LocaleConfig {
    @Override
    public String getDefaultCca2() {
        Country country = Application.getAppComponent().serviceTenantProvider().getCountry();
        return country != null ? country.cca2 : DeviceMode.getCountryCode();
    }
}
