/*
 * Fixed UrlSource address strings with the same values as MartUrls except the license page, which
 * is served from the www host.
 */
package com.mirotra.customer.core.common.application.injection.config.urls;

public class MartWwwUrls implements UrlSource {

    @Override
    public String getHost() {
        // Bare host name with no scheme, unlike the https URLs returned for images and the API.
        return "app.pos-vendor.example";
    }

    @Override
    public String getImageBaseUrl() {
        return "https://img-api.pos-vendor.example";
    }

    @Override
    public String getPrivacyUrl() {
        return "https://market-vendor.example/privacy.html";
    }

    @Override
    public String getApiUrl() {
        return "https://customer-ten-api.pos-vendor.example/api";
    }

    @Override
    public String getLicenseUrl() {
        return "https://www.market-vendor.example/terms-of-use-agreement.html";
    }

    @Override
    public String getSoftwareLicenseUrl() {
        // Software license and purchase terms have no link in this setup and return null, which
        // callers must handle.
        return null;
    }

    @Override
    public String getExtraUrl() {
        return "";
    }

    @Override
    public String getGeneralTermsUrl() {
        return "https://market-vendor.example/terms-of-services-and-payments.html";
    }

    @Override
    public String getPurchaseTermsUrl() {
        return null;
    }
}
