package com.mirotra.customer.core.common.application.injection.config.urls;

/**
 * The server addresses and legal links of one region. A link a region does not have is null.
 */
public interface UrlSource {
    String getHost();

    String getImageBaseUrl();

    String getPrivacyUrl();

    String getApiUrl();

    String getLicenseUrl();

    String getSoftwareLicenseUrl();

    String getExtraUrl();

    String getGeneralTermsUrl();

    String getPurchaseTermsUrl();
}
