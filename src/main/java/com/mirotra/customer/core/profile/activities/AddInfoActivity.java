package com.mirotra.customer.core.profile.activities;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.profile.address.AddInfoFragment;
import app.ui.base.BaseActivity;

/**
 * Adds a contact to the profile, or changes the one passed in the "extra_profile_info" extra.
 */
public class AddInfoActivity extends BaseActivity {

    @Override
    protected Fragment createStartFragment() {
        return AddInfoFragment.newInstance();
    }

    @Override
    protected String getLogTag() {
        return "AddInfoActivity";
    }

    /** The contact was saved: the profile screen reloads. */
    public void onInfoSaved() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
