package com.mirotra.customer.core.store.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.AttributeIcon;
import com.mirotra.customer.core.store.network.models.ImageDto;

import app.store.model.MenuItemModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A menu item as the server sends it: prices, stock, pictures, labels and its modifiers.
 */
public class MenuItemDto {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /** Other names the item is known by, such as its barcode text; space separated words. */
    @SerializedName("names")
    public List<String> names = new ArrayList<>();

    @SerializedName("description")
    public String description;

    @SerializedName("details")
    public String details;

    @SerializedName("extraInfo")
    public String extraInfo;

    @SerializedName("extraData")
    public String extraData;

    @SerializedName("comment")
    public String comment;

    @SerializedName("categoryId")
    public String categoryId;

    /** The name of the item's category (reported to analytics as the category path). */
    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("promoPrice")
    public BigDecimal promoPrice;

    @SerializedName("taxAmount")
    public BigDecimal taxAmount;

    @SerializedName("discount")
    public BigDecimal discount;

    @SerializedName("points")
    public BigDecimal points;

    @SerializedName("weight")
    public BigDecimal weight;

    @SerializedName("maxQuantity")
    public BigDecimal maxQuantity;

    @SerializedName("measureUnit")
    public MenuItemModel.WeightUnit measureUnit;

    /** Sold by weight or volume. */
    @SerializedName("isMeasurable")
    public boolean isMeasurable;

    @SerializedName("quantity")
    public int quantity;

    /** The count in stock; null when the stock is not limited. */
    @SerializedName("stockQuantity")
    public Integer stockQuantity;

    /** A bit set of MenuItemModel.MenuItemType. */
    @SerializedName("types")
    public int types;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("pictures")
    public List<ImageDto> pictures;

    @SerializedName("attributes")
    public List<AttributeIcon> attributes;

    @SerializedName("tags")
    public List<TagInfo> tags;

    @SerializedName("modifiers")
    public List<ModifierDto> modifiers;

    @SerializedName("modifierGroups")
    public List<ModifierGroupDto> modifierGroups;

    @SerializedName("variants")
    public List<MenuItemDto> variants;

    @SerializedName("rules")
    public List<String> rules;

    public MenuItemDto() {
    }

    public MenuItemDto(MenuItemModel model) {
        id = model.id;
        name = model.name;
        description = model.description;
        details = model.details;
        extraInfo = model.extraInfo;
        extraData = model.extraData;
        comment = model.comment;
        categoryId = model.categoryId;
        categoryName = model.categoryName;
        price = model.price;
        promoPrice = model.promoPrice;
        taxAmount = model.taxAmount;
        discount = model.discount;
        points = model.points;
        weight = model.weight;
        maxQuantity = model.maxQuantity;
        measureUnit = model.weightUnit;
        isMeasurable = model.measurable;
        quantity = model.quantity;
        stockQuantity = model.stockQuantity;
        types = model.types;
        image = model.image;
        pictures = model.pictures;
        attributes = model.attributeIcons;
        tags = model.tags;
        modifiers = model.modifiers;
        modifierGroups = model.modifierGroups;
        variants = model.variants;
        rules = model.rules;
    }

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

    /** The modifier with the id, among the modifiers and their children, or null. */
    public ModifierDto findModifier(String modifierId) {
        return findModifier(modifiers, modifierId);
    }

    private static ModifierDto findModifier(List<ModifierDto> list, String modifierId) {
        if (list == null || modifierId == null) return null;
        for (ModifierDto modifier : list) {
            if (modifierId.equals(modifier.id)) return modifier;
            ModifierDto child = findModifier(modifier.children, modifierId);
            if (child != null) return child;
        }
        return null;
    }

    /** The choice with the id among the modifier groups, or null. */
    public ModifierChoice findAddon(String choiceId) {
        if (modifierGroups == null || choiceId == null) return null;
        for (ModifierGroupDto group : modifierGroups) {
            if (group.choices == null) continue;
            for (ModifierChoice choice : group.choices) {
                if (choiceId.equals(choice.id)) return choice;
            }
        }
        return null;
    }

    /** The name of the modifier or choice with the id, or "" when the item has none. */
    public String getModifierName(String modifierId) {
        ModifierDto modifier = findModifier(modifierId);
        if (modifier != null) return modifier.name;
        ModifierChoice choice = findAddon(modifierId);
        return choice != null ? choice.name : "";
    }
}
