package com.mirotra.customer.core.profile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.aist.customer.R;

import app.common.constants.AppConstants;
import app.common.model.AddressInfo;
import app.menu.item.DeliveryInfo;
import app.profile.address.AddAddressDetailsFragment;
import app.profile.address.AddAddressFragment;
import app.ui.base.BaseActivity;

/**
 * Adds an address to the profile or changes one: first the place on the map, then its details.
 * Ends with RESULT_OK and the saved address in the "extra_profile_address" extra.
 */
public class AddAddressActivity extends BaseActivity {

    private View proceedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(isNewAddress() ? R.string.add_address : R.string.edit_address);
    }

    @Override
    protected Fragment createStartFragment() {
        return AddAddressFragment.newInstance();
    }

    @Override
    protected String getLogTag() {
        return "AddAddressActivity";
    }

    /** The address being changed (extra "address"), or null for a new one. */
    public AddressInfo getInitialAddress() {
        return getIntent().getParcelableExtra("address");
    }

    /** The delivery the address is added for (extra "ARG_ADD_NEW_ADDRESS_PARAMS"), or null. */
    public DeliveryInfo getDeliveryInfo() {
        String json = getIntent().getStringExtra("ARG_ADD_NEW_ADDRESS_PARAMS");
        return json == null ? null : JsonUtils.fromJson(json, DeliveryInfo.class);
    }

    public boolean isNewAddress() {
        return getIntent().getIntExtra("requestCode", 0) == AppConstants.requestCode1405;
    }

    /** The toolbar's submit button runs {@code action}; null removes the button. */
    public void setProceedAction(Runnable action) {
        clearToolbarArea();
        if (action == null) {
            proceedButton = null;
            return;
        }
        proceedButton = LayoutInflater.from(this).inflate(R.layout.common_ui_submit_button, null);
        proceedButton.setOnClickListener(v -> action.run());
        addToolbarButton(proceedButton);
    }

    /** The place is picked: its details are asked for next. */
    public void setResultAddress(AddressInfo address) {
        replaceFragmentTagged(AddAddressDetailsFragment.newInstance(address), "address_details");
    }

    public void returnAddress(AddressInfo address) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("extra_profile_address", address));
        finish();
    }
}
