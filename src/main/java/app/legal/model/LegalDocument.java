/*
 * Lists the legal documents, each with a title string resource and a URL. The URLs are read from
 * the app component's URL source when the enum class initializes and stay fixed after that.
 * getExistingDocuments returns only the documents that have a URL, in declaration order.
 */
package app.legal.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.aist.customer.R;

import java.util.ArrayList;
import java.util.List;

public enum LegalDocument {

    /**
     * TENANT_POLICY and PRIVACY_POLICY use the same title resource.
     */
    TENANT_POLICY(R.string.legal_privacy_policy_title, Application.getAppComponent().urlSource().getExtraUrl()),
    PRIVACY_POLICY(R.string.legal_privacy_policy_title, Application.getAppComponent().urlSource().getPrivacyUrl()),
    TERMS_OF_SERVICE(R.string.legal_terms_service_title, Application.getAppComponent().urlSource().getGeneralTermsUrl()),
    PURCHASE_TERMS(R.string.legal_purchase_terms_title, Application.getAppComponent().urlSource().getPurchaseTermsUrl()),
    EULA(R.string.legal_eula_title, Application.getAppComponent().urlSource().getLicenseUrl());

    public final int nameRes;
    public final String documentUrl;

    LegalDocument(@StringRes int nameRes, String documentUrl) {
        this.nameRes = nameRes;
        this.documentUrl = documentUrl;
    }

    @NonNull
    public static List<LegalDocument> getExistingDocuments() {
        final List<LegalDocument> list = new ArrayList<>();

        for (LegalDocument doc : values()) {
            // Null and empty URLs are both skipped. For example, if only the privacy and licence
            // URLs are set, the result is [PRIVACY_POLICY, EULA].
            if (!TextUtils.isEmpty(doc.documentUrl)) {
                list.add(doc);
            }
        }
        return list;
    }
}
