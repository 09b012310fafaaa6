package com.mirotra.customer.core.common.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * The device's push token, registered for the signed-in customer.
 */
public class PushTokenRequest {

    @SerializedName("token")
    public final String token;

    @SerializedName("platform")
    public final String platform = "android";

    public PushTokenRequest(String token) {
        this.token = token;
    }
}
