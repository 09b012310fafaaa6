/*
 * Container screen whose start fragment is a store list holder, built with the optional
 * extra_tenant_id extra as its QR alias; a missing bundle or extra gives a null alias.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.base.BaseContainerActivity;
import app.store.browse.StoreListHolderFragment;

public class ShowListStoresActivity extends BaseContainerActivity {

    private static final String TAG = "ShowListStoresActivity";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
        Bundle bundle = getIntent().getExtras();
        String qrAlias = bundle != null ? bundle.getString("extra_tenant_id", null) : null;
        return StoreListHolderFragment.newInstanceWithQrAlias(qrAlias);
    }
}
