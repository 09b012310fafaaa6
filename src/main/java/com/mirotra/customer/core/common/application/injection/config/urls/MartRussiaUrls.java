/*
 * Provides constant address strings per UrlSource getter: host, image and API bases as in the
 * other sources, plus privacy and license pages; three getters return null.
 */
package com.mirotra.customer.core.common.application.injection.config.urls;

public class MartRussiaUrls implements UrlSource {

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
        return "https://market-vendor-ru.example/privacy.html";
    }

    @Override
    public String getApiUrl() {
        return "https://customer-ten-api.pos-vendor.example/api";
    }

    @Override
    public String getLicenseUrl() {
        return "https://market-vendor-ru.example/terms-of-use-agreement.html";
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
        // No general or purchase terms page is set for this setup, so both getters return null and
        // callers need a null check.
        return null;
    }

    @Override
    public String getPurchaseTermsUrl() {
        return null;
    }
}
