/*
 * Container screen that hosts the menu for one store and an optional category, built from intent
 * extras, and exposes the current fragment's StoreMenuPresenter.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseContainerActivity;
import app.store.menu.StoreMenuComponent;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.store.ui.MenuHolderFragment;

public class StoreMenuActivity extends BaseContainerActivity implements StoreMenuComponent {

    private static final String TAG = "StoreMenuActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
        Bundle bundle = getIntent().getExtras();
        // Each extra falls back to null when the bundle or key is missing.
        String storeId = bundle != null ? bundle.getString("extra_store_id", null) : null;
        String categoryId =  bundle != null ? bundle.getString("extra_category_id", null) : null;

        // The value read from extra_vd_id is passed to the fragment as its actionType argument.
        String actionType = bundle != null ? bundle.getString("extra_vd_id", null) : null;

        return MenuHolderFragment.newInstanceForCategory(storeId, categoryId, actionType);
    }

    @Override
    public StoreMenuPresenter getPresenter2() {
        // Delegates to whichever fragment is current; the cast throws ClassCastException if that
        // fragment does not implement StoreMenuComponent.
        return ((StoreMenuComponent)getCurrentFragment()).getPresenter2();
    }
}
