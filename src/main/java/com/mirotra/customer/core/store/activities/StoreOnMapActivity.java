/*
 * Screen that shows one store on a map, choosing StoreOnYandexMapFragment or StoreOnMapFragment
 * from the tenant provider's isCisCountry flag and turning on the action bar's up button.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;

import app.ui.base.BaseActivity;
import app.store.ui.StoreOnMapFragment;
import app.store.ui.StoreOnYandexMapFragment;

public class StoreOnMapActivity extends BaseActivity {

    private static final String TAG = "StoreOnMapActivity";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void enableActionBarUp() {
        // The action bar may be absent for some themes, so both calls are guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected Fragment createStartFragment() {
        // The store id comes from the extra named store; if it is missing, null is passed to the
        // fragment.
        String storeId = getIntent().getStringExtra("store");

        boolean yandexMapEnabled = Application.getAppComponent().serviceTenantProvider().isCisCountry();
        if (yandexMapEnabled) {
            return StoreOnYandexMapFragment.newInstance(storeId);
        } else {
            return StoreOnMapFragment.newInstance(storeId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableActionBarUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home acts like the back button; the event still reaches super afterwards because
            // nothing returns early.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
