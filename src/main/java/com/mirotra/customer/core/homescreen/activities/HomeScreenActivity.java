/*
 * Hosts the home screen fragment inside the drawer activity. When the launching intent carries a
 * non-empty "ex_home_screen_name" extra, that value becomes the window title.
 */
package com.mirotra.customer.core.homescreen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.ui.base.BaseDrawerActivity;
import app.homescreen.fragment.HomeScreenFragment;

public class HomeScreenActivity extends BaseDrawerActivity {

    private static final String TAG = "HomeScreenActivity";

    @Override
    protected Fragment createStartFragment() {
        return HomeScreenFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // TextUtils.isEmpty treats a missing extra (null) and an empty string the same way, so in
        // both cases the title already in place stays.
        String homeScreenTitle = intent.getStringExtra("ex_home_screen_name");
        if (!TextUtils.isEmpty(homeScreenTitle))
            setTitle(homeScreenTitle);

    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
