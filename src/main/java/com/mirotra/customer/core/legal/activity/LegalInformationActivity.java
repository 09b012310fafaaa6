/*
 * Drawer activity that starts on the legal information fragment. Through openInfoScreen it
 * replaces that fragment with a web fragment showing one document, built from a title and a URL.
 */
package com.mirotra.customer.core.legal.activity;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.auth.phone.LegalDocumentArgs;

import app.ui.base.BaseDrawerActivity;
import app.auth.webview.LegalInformationFragment;
import app.auth.webview.ShowWebFragment;

public class LegalInformationActivity extends BaseDrawerActivity {

    private static final String TAG = "LegalInformationActivity";

    @Override
    protected Fragment createStartFragment() {
        return LegalInformationFragment.newInstance();
    }

    /**
     * Resolves the title from the string resource before building the arguments. Every document
     * opened this way is added under the same "legal_document" tag.
     */
    public void openInfoScreen(int titleResource, String url) {
        LegalDocumentArgs args = new LegalDocumentArgs();
        args.title = getString(titleResource);
        args.url = url;
        replaceFragmentTagged(ShowWebFragment.Companion.newInstance(args), "legal_document");
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
