/*
 * Container screen that shows a StoreFragment for one store and acts as its StoreDataSource. The
 * store name and id come from intent extras, and the store itself is loaded through the store
 * repository. The back_pressed_dont_blocked extra picks the flag passed to the fragment, and
 * setting a store from the fragment opens that store on the map.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseContainerActivity;
import app.ui.base.StoreDataSource;
import app.network.IntentNavigator;
import app.store.ui.StoreFragment;

import rx.Single;

public class StoreInfoActivity extends BaseContainerActivity implements StoreDataSource {

    private static final String TAG = "StoreInfoActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public String getStoreName() {
        return getIntent().getStringExtra("extra_store_name");
    }

    @Override
    protected Fragment createStartFragment() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or key gives false, so the fragment gets true only when the caller sets
        // the extra.
        boolean dontBlock = bundle != null && bundle.getBoolean("back_pressed_dont_blocked",false);
        if (dontBlock){
            return StoreFragment.newInstance(true);
        }
        return StoreFragment.newInstance(false);
    }

    @Override
    public void setStore(Store store) {
        IntentNavigator.openStoreOnMap(this, store);
    }

    @Override
    public Single<Store> observeStores() {

        String storeId = getIntent().getStringExtra("extra_store_id");
        // A missing extra_store_id passes a null id to loadStore.
        return Application.getAppComponent().storeRepository().loadStore(storeId, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigns the inherited passcodeContainer field from this screen's layout.
        passcodeContainer = (ViewGroup) findViewById(R.id.pin_container);
    }
}
