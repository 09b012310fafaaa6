/*
 * Gson reads the reply's "tenant" object into a Tenant here.
 */
package com.mirotra.customer.core.store.network.responses;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.model.Tenant;

/**
 * The tenant a host serves.
 */
public class ApiResponse {

    @SerializedName("tenant")
    public Tenant tenant;
}
