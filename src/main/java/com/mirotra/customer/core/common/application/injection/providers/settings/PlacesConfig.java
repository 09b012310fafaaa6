package com.mirotra.customer.core.common.application.injection.providers.settings;

public interface PlacesConfig {
    /**
     * The country address suggestions are limited to, as an ISO 3166 two-letter code ("GB").
     */
    String getRegion();
}
