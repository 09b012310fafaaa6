/*
 * Drawer screen that shows one promotion. Its fragment is built from the promo id in the launching
 * intent, and the title becomes the promo name when the intent carries a non-empty one.
 */
package com.mirotra.customer.core.promo.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.ui.base.BaseDrawerActivity;
import app.promo.ui.PromoFragment;

public class PromoActivity extends BaseDrawerActivity {
    private static final String TAG = "PromoActivity";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
        String promoId = getIntent().getStringExtra("ex_promo_id");
        return PromoFragment.newInstanceForPromo(promoId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String promoName = getIntent().getStringExtra("ex_promo_name");
        // A missing or empty name leaves the title unchanged.
        if (!TextUtils.isEmpty(promoName)) {
            setTitle(promoName);
        }
    }
}
