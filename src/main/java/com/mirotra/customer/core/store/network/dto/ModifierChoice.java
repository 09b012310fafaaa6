package com.mirotra.customer.core.store.network.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One choice of a modifier group.
 */
public class ModifierChoice {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public BigDecimal price;

    /** The count chosen. */
    @SerializedName("count")
    public int count;

    /** The count the choice comes with. */
    @SerializedName("quantity")
    public int quantity;

    /** The count in stock; null when the stock is not limited. */
    @SerializedName("stockQuantity")
    public Integer stockQuantity;

    /** The lower price a promotion sets; null when there is none. */
    @SerializedName("promoPrice")
    public BigDecimal promoPrice;

    @SerializedName("description")
    public String description;

    /** Ingredients and other facts, shown in the info dialog. */
    @SerializedName("details")
    public String details;

    @SerializedName("image")
    public com.mirotra.customer.core.store.network.models.ImageDto image;

    /** Portion weight (or volume) in measureUnit. */
    @SerializedName("weight")
    public BigDecimal weight;

    @SerializedName("measureUnit")
    public app.store.model.MenuItemModel.WeightUnit measureUnit;

    /** Energy per portion, in kcal; null when not given. */
    @SerializedName("kilocalories")
    public BigDecimal kilocalories;

    /** Grams per portion. */
    @SerializedName("protein")
    public BigDecimal protein;

    @SerializedName("fat")
    public BigDecimal fat;

    @SerializedName("carbohydrate")
    public BigDecimal carbohydrate;

    @SerializedName("allergens")
    public String allergens;

    public boolean isLimitedStock() {
        return stockQuantity != null;
    }

    public int getStockQuantity() {
        return stockQuantity != null ? stockQuantity : 0;
    }
}
