/*
 * Coupon extended with the tenant's store availability data, sent under the tenant key.
 */
package com.mirotra.customer.core.promo.network.models;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dto.StoreAvailability;

public class PromoWithTenant extends Coupon {

    @SerializedName("tenant")
    public StoreAvailability tenant;
}
