package com.mirotra.customer.core.common.application.injection.config.urls;

/**
 * Three links are null here: licence, software licence and purchase terms; callers must handle
 * each.
 */
public class UkUrls implements UrlSource {

    /** Where the legal documents are served from; null: the region's own site. */
    private static String legalBaseUrl;

    /**
     * Points the privacy and terms links at another place (a trailing slash is added when
     * missing), the way {@code ApiProvider.setBaseUrl} points the API, for example
     * {@code UkUrls.setLegalBaseUrl("http://127.0.0.1:8080/legal/")}; null returns to the region's
     * site.
     */
    public static void setLegalBaseUrl(String url) {
        legalBaseUrl = url == null || url.endsWith("/") ? url : url + "/";
    }

    private static String legalUrl(String page) {
        return (legalBaseUrl != null ? legalBaseUrl : "https://www.pos-vendor-uk.example/") + page;
    }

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
        return legalUrl("privacy-policy.html");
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
        return legalUrl("terms-of-use-agreement.html");
    }

    @Override
    public String getPurchaseTermsUrl() {
        return null;
    }
}
