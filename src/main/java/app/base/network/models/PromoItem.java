package app.base.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * A menu item or category of a promo's set or gift, with how many are required and how many the
 * customer has bought so far.
 */
public class PromoItem {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("requiredQuantity")
    public Integer requiredQuantity;

    @SerializedName("achievedQuantity")
    public Integer achievedQuantity;
}
