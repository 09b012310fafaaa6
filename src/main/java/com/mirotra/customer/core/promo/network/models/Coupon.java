/*
 * Gson model of a coupon with name, description, validity window and image. It reports couponId as
 * its Identifiable id and is the base of PromoWithTenant and Promo.
 */
package com.mirotra.customer.core.promo.network.models;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.models.ImageDto;

import app.client.shared.core.data.model.Identifiable;

import java.util.Date;

public class Coupon implements Identifiable {

    @SerializedName("couponId") public String couponId;
    @SerializedName("name") public String name;
    @SerializedName("description") public String description;
    @SerializedName("validFrom") public Date validFrom;
    @SerializedName("validTo") public Date validTo;
    @SerializedName("imageDto") public ImageDto image;

    @Override
    public String getId() {
        return couponId;
    }
}
