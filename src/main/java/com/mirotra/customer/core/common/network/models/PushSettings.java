/*
 * Holds the tenant's push flag, read by Gson from the "pushEnabled" key; a missing key leaves it
 * false.
 */
package com.mirotra.customer.core.common.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the tenant sends push notifications.
 */
public class PushSettings {

    @SerializedName("pushEnabled")
    public boolean pushEnabled;

    public boolean isPushEnabled() {
        return pushEnabled;
    }
}
