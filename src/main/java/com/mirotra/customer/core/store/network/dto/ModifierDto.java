package com.mirotra.customer.core.store.network.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * A modifier of a menu item (an extra, a size); it may hold modifiers of its own.
 */
public class ModifierDto {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("sortOrder")
    public Integer sortOrder;

    /** The count chosen, or the count an order line holds. */
    @SerializedName("quantity")
    public int quantity;

    @SerializedName("selected")
    public boolean selected;

    /** Which row of the item's modifier screen shows it. */
    @SerializedName("viewNumber")
    public int viewNumber;

    /** The count in stock; null when the stock is not limited. */
    @SerializedName("stockQuantity")
    public Integer stockQuantity;

    @SerializedName("children")
    public List<ModifierDto> children;

    /** The least count to choose of this modifier. */
    @SerializedName("minCount")
    public int minCount;

    /** The most that may be chosen; 1 makes the modifier an on/off choice, 0 sets no limit. */
    @SerializedName("maxCount")
    public int maxCount;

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

    /** In stock: not limited, or some left. */
    public boolean isAvailable() {
        return !isLimitedStock() || getStockQuantity() > 0;
    }

    /** The key the cart counts this modifier under: its id and its place (sort order). */
    public app.store.menu.model.ModifierKey getCartKey() {
        return new app.store.menu.model.ModifierKey(id, sortOrder);
    }
}
