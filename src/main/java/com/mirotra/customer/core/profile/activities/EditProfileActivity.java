package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import app.profile.address.EditProfileFragment;
import app.ui.base.BaseActivity;

/**
 * Edits the profile passed as JSON in the "profile" extra; ends with RESULT_OK and the saved
 * profile (the fragment sets the result).
 */
public class EditProfileActivity extends BaseActivity {

    @Override
    protected Fragment createStartFragment() {
        return EditProfileFragment.newInstance(getIntent().getStringExtra("profile"));
    }

    @Override
    protected String getLogTag() {
        return "EditProfileActivity";
    }
}
