package com.mirotra.customer.core.common.application.injection.providers.settings;

public interface LocaleConfig {
    /**
     * The region phone numbers are typed and read in, as an ISO 3166 two-letter code ("GB").
     */
    String getDefaultCca2();
}
