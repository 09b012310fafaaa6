package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import app.profile.address.ProfileAddressesFragment;
import app.ui.base.BaseActivity;

/**
 * The addresses of the profile: tap one to change it, or add one.
 */
public class ProfileAddressesActivity extends BaseActivity {

    @Override
    protected Fragment createStartFragment() {
        return ProfileAddressesFragment.newInstance();
    }

    @Override
    protected String getLogTag() {
        return "ProfileAddressesActivity";
    }
}
