package app.base.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Set items counted together: any of {@code items} add up toward one required quantity.
 */
public class PromoSetItems {
    @SerializedName("items")
    public List<PromoItem> items;

    @SerializedName("requiredQuantity")
    public Integer requiredQuantity;

    @SerializedName("achievedQuantity")
    public Integer achievedQuantity;

    /** True when the items bought reach the required quantity. */
    public boolean isSatisfied() {
        return requiredQuantity != null && achievedQuantity != null && achievedQuantity >= requiredQuantity;
    }
}
