/*
 * Gives fixed address strings for each UrlSource getter; privacy, license and general terms point
 * at one vendor site, while the software license and purchase terms getters return null.
 */
package com.mirotra.customer.core.common.application.injection.config.urls;

public class MartUrls implements UrlSource {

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
        return "https://market-vendor.example/privacy.html";
    }

    @Override
    public String getApiUrl() {
        return "https://customer-ten-api.pos-vendor.example/api";
    }

    @Override
    public String getLicenseUrl() {
        // The license link has no www prefix; MartWwwUrls differs from this class only in
        // returning the www form here.
        return "https://market-vendor.example/terms-of-use-agreement.html";
    }

    @Override
    public String getSoftwareLicenseUrl() {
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
