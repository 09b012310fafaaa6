package com.mirotra.customer.core.common.application.injection.config.urls;

/**
 * Three links are null here: licence, software licence and purchase terms; callers must handle
 * each.
 */
public class UkUrls implements UrlSource {

    @Override
    public String getHost() {
        // Host only, without the https scheme the other getters include.
        return "app.pos-vendor.example";
    }

    @Override
    public String getImageBaseUrl() {
        return "https://img-api.pos-vendor.example";
    }

    @Override
    public String getPrivacyUrl() {
        return "https://www.pos-vendor-uk.example/privacy-policy.html";
    }

    @Override
    public String getApiUrl() {
        return "https://customer-ten-api.pos-vendor.example/api";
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
        // Empty rather than null.
        return "";
    }

    @Override
    public String getGeneralTermsUrl() {
        return "https://www.pos-vendor-uk.example/terms-of-use-agreement.html";
    }

    @Override
    public String getPurchaseTermsUrl() {
        return null;
    }
}
