/*
 * Returns fixed address strings for one regional setup through the UrlSource getters: a bare host
 * name, https base URLs for images and the API, and links to legal pages.
 */
package com.mirotra.customer.core.common.application.injection.config.urls;

public class AustraliaUrls implements UrlSource {

    @Override
    public String getHost() {
        return "app.pos-vendor.example";
    }

    @Override
    public String getImageBaseUrl() {
        return "https://img-api.pos-vendor.example";
    }

    @Override
    public String getPrivacyUrl() {
        return "https://www.partner-au.example/content/privacy-and-security";
    }

    @Override
    public String getApiUrl() {
        return "https://customer-ten-api.pos-vendor.example/api";
    }

    @Override
    public String getLicenseUrl() {
        return "https://www.partner-au.example/content/user-licence-agreement";
    }

    @Override
    public String getSoftwareLicenseUrl() {
        // No software license link exists for this setup; null is returned, so callers must check
        // before opening or loading it.
        return null;
    }

    @Override
    public String getExtraUrl() {
        return "";
    }

    @Override
    public String getGeneralTermsUrl() {
        return "https://www.partner-au.example/content/general-terms";
    }

    @Override
    public String getPurchaseTermsUrl() {
        return "https://www.partner-au.example/content/purchase-payment-delivery-terms";
    }
}
