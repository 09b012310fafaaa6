/*
 * Reads the time a store's menu changed, carried as the updatedAt field of the PaymentResult's
 * payload.
 */
package com.mirotra.customer.core.store.network.response;

import com.google.gson.annotations.SerializedName;

import app.core.result.PaymentResult;

import java.util.Date;

/**
 * When a store's menu last changed.
 */
public class MenuUpdatedResponse extends PaymentResult<MenuUpdatedResponse.Payload> {

    public static class Payload {
        @SerializedName("updatedAt")
        public Date updatedAt;
    }
}
