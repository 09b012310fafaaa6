/*
 * Hosts a location picker screen whose fragment depends on the tenant's country, with an up button
 * and a back action that can minimize the app instead of closing the screen.
 */
package com.mirotra.customer.core.common.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;

import app.client.customer.core.common.utils.PasscodeManager;
import app.ui.picker.LocationPickerFragment;
import app.ui.picker.YandexLocationPickerFragment;
import app.ui.base.BaseActivity;

public class LocationPickerActivity extends BaseActivity {

  private static final String TAG = "LocationPickerActivity";

  @Override
  protected Fragment createStartFragment() {
      // Tenants in CIS countries get the Yandex-based picker; all other tenants get the default
      // LocationPickerFragment.
      boolean useYandex = Application.getAppComponent().serviceTenantProvider().isCisCountry();
      if (useYandex) {
        return YandexLocationPickerFragment.newInstance();
      }

      return LocationPickerFragment.newInstance();
  }

  @Override
  public void onBackPressed() {
    // When this flag is set, back sends the whole task to the background instead of finishing this
    // activity.
    if (PasscodeManager.backMinimizesApp) {
      moveTaskToBack(true);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    enableActionBarUp();
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }
}
