/*
 * Answers every UrlSource getter with a fixed string and none with null: a bare host, shared image
 * and API bases, and privacy, license and terms pages on separate legal sites.
 */
package com.mirotra.customer.core.common.application.injection.config.urls;

public class IndiaUrls implements UrlSource {

    @Override
    public String getHost() {
        // The host is a name without scheme or path, unlike the https URLs returned for images and
        // the API.
        return "app.pos-vendor.example";
    }

    @Override
    public String getImageBaseUrl() {
        return "https://img-api.pos-vendor.example";
    }

    @Override
    public String getPrivacyUrl() {
        return "https://pos-vendor-in.example/privacy.html";
    }

    @Override
    public String getApiUrl() {
        return "https://customer-ten-api.pos-vendor.example/api";
    }

    @Override
    public String getLicenseUrl() {
        return "http://www.market-vendor.example/terms-of-use-agreement.html";
    }

    @Override
    public String getSoftwareLicenseUrl() {
        return "https://www.pos-vendor-in.example/software-license-agreement.html";
    }

    @Override
    public String getExtraUrl() {
        return "";
    }

    @Override
    public String getGeneralTermsUrl() {
        return "https://www.pos-vendor-in.example/general-terms.html";
    }

    @Override
    public String getPurchaseTermsUrl() {
        return "https://www.pos-vendor-in.example/terms-of-services-and-payments.html";
    }
}
