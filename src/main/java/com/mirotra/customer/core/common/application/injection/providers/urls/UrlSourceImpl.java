/*
 * Answers the host, API and image addresses from AppConfig constants and returns null for every
 * legal link, so callers must handle null before opening one.
 */
package com.mirotra.customer.core.common.application.injection.providers.urls;

import com.mirotra.customer.core.common.application.injection.config.urls.UrlSource;

import app.config.AppConfig;

/**
 * The addresses of this build, from AppConfig. It names no legal links.
 */
public class UrlSourceImpl implements UrlSource {

    @Override
    public String getHost() {
        return AppConfig.API_HOST;
    }

    @Override
    public String getImageBaseUrl() {
        return AppConfig.IMAGE_API_URL;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    @Override
    public String getApiUrl() {
        return AppConfig.API_URL;
    }

    @Override
    public String getLicenseUrl() {
        return null;
    }

    @Override
    public String getSoftwareLicenseUrl() {
        return null;
    }

    @Override
    public String getExtraUrl() {
        // The extra URL is an empty string rather than null, unlike the legal links, so a null
        // check alone does not skip it.
        return "";
    }

    @Override
    public String getGeneralTermsUrl() {
        return null;
    }

    @Override
    public String getPurchaseTermsUrl() {
        return null;
    }
}
