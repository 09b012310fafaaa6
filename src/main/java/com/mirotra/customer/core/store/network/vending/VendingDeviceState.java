package com.mirotra.customer.core.store.network.vending;

import com.google.gson.annotations.SerializedName;

import app.core.result.PaymentResult;

/**
 * The state of a vending fridge: whether its door stands open.
 */
public class VendingDeviceState extends PaymentResult<VendingDeviceState.Data> {

    public static class Data {
        @SerializedName("doorOpened")
        public boolean doorOpened;
    }
}
