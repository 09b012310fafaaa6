package app.base.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * A store a promo holds in.
 */
public class PromoEntry {
    @SerializedName("id")
    public String storeId;

    @SerializedName("name")
    public String name;
}
