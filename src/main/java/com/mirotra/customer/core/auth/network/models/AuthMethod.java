package com.mirotra.customer.core.auth.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * How a registering customer signs in; the app sends UNKNOWN (the server decides).
 */
public enum AuthMethod {
    @SerializedName("0") UNKNOWN
}
