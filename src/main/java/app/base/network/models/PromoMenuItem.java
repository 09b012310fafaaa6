package app.base.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * A menu item or category a promo applies to (or excludes).
 */
public class PromoMenuItem {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;
}
