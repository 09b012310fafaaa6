package com.mirotra.customer.core.order.network.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.models.ImageDto;

import app.common.model.Currency;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * One line of an order: a menu item with its quantity, prices, chosen modifiers and the
 * customer's note. Kept in the local draft (OrderStorage) and sent to the server with the order.
 */
public class OrderItemDto {

    /** The line's own id (a UUID made on the device); sync results are matched on it. */
    @SerializedName("id")
    public String id = java.util.UUID.randomUUID().toString();

    @SerializedName("itemId")
    public String itemId;

    @SerializedName("menuItemId")
    public String menuItemId;

    @SerializedName("name")
    public String name;

    /** The name of the menu item's category (reported to analytics as the category path). */
    @SerializedName("categoryName")
    public String categoryName;

    /** The currency of the line's prices; null when the line carries none. */
    @SerializedName("currency")
    public Currency currency;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("price")
    public BigDecimal price;

    /** The item's own price (by its weight for weighed items), without its options. */
    @SerializedName("basePrice")
    public BigDecimal basePrice;

    @SerializedName("unitPrice")
    public BigDecimal unitPrice;

    @SerializedName("totalPrice")
    public BigDecimal totalPrice;

    @SerializedName("originalPrice")
    public BigDecimal originalPrice;

    @SerializedName("subtotal")
    public BigDecimal subtotal;

    @SerializedName("weight")
    public BigDecimal weight;

    @SerializedName("comment")
    public String comment;

    @SerializedName("note")
    public String note;

    @SerializedName("description")
    public String description;

    @SerializedName("details")
    public String details;

    @SerializedName("extraInfo")
    public String extraInfo;

    @SerializedName("extraData")
    public String extraData;

    @SerializedName("categoryId")
    public String categoryId;

    @SerializedName("taxRate")
    public BigDecimal taxRate;

    @SerializedName("taxAmount")
    public BigDecimal taxAmount;

    @SerializedName("discount")
    public BigDecimal discount;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("unavailable")
    public boolean unavailable;

    /** False for fixed-price lines (promotions), which cannot be edited. */
    @SerializedName("editable")
    public boolean editable;

    @SerializedName("modifiers")
    public List<OrderModifierStore> modifiers;

    @SerializedName("ingredients")
    public List<OrderModifierStore> ingredients;

    @SerializedName("simpleModifiers")
    public List<OrderModifierStore> simpleModifiers;

    @SerializedName("compoundModifiers")
    public List<OrderModifierStore> compoundModifiers;

    /** Takes the server's quantity and prices for this line; missing values keep the local ones. */
    public void applySync(SyncOrderItem item) {
        quantity = item.quantity;
        if (item.name != null) name = item.name;
        if (item.price != null) price = item.price;
        if (item.unitPrice != null) unitPrice = item.unitPrice;
        if (item.totalPrice != null) totalPrice = item.totalPrice;
    }

    /** The chosen modifier with this menu modifier id, from any of the line's modifier lists. */
    public OrderModifierStore findModifier(String modifierId) {
        if (TextUtils.isEmpty(modifierId)) return null;
        for (OrderModifierStore modifier : allModifiers()) {
            if (modifierId.equals(modifier.modifierId)) return modifier;
        }
        return null;
    }

    /** How many modifiers the line holds, over all its modifier lists. */
    public int getModifiersCount() {
        return allModifiers().size();
    }

    /** The modifiers of all the line's modifier lists. */
    private List<OrderModifierStore> allModifiers() {
        List<OrderModifierStore> all = new java.util.ArrayList<>();
        for (List<OrderModifierStore> list : new List[] {modifiers, simpleModifiers, compoundModifiers, ingredients}) {
            if (list != null) all.addAll(list);
        }
        return all;
    }

    public boolean canBeUpdated() {
        return editable;
    }

    /**
     * Two lines are the same entry when they hold the same menu item with the same options (or
     * none) and the same weight, so an add of such a line raises the quantity of the one in the
     * cart. A line is still found by its own id through OrderDto.findItemById.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderItemDto other = (OrderItemDto) o;
        return Objects.equals(menuItemId, other.menuItemId)
                && (weight == null ? other.weight == null : other.weight != null && weight.compareTo(other.weight) == 0)
                && chosenOptions().equals(other.chosenOptions());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(menuItemId);
    }

    /** The line's modifiers over all its lists, as sorted "id x quantity" entries. */
    private List<String> chosenOptions() {
        List<String> options = new java.util.ArrayList<>();
        for (OrderModifierStore modifier : allModifiers()) {
            options.add(modifier.modifierId + " x " + modifier.quantity);
        }
        java.util.Collections.sort(options);
        return options;
    }
}
