package app.store.model;

import android.content.Context;
import android.text.TextUtils;

import com.mirotra.customer.core.common.network.AttributeIcon;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.mirotra.customer.core.store.network.dto.ModifierGroupDto;
import com.mirotra.customer.core.store.network.dto.TagInfo;
import com.mirotra.customer.core.store.network.models.ImageDto;
import com.yumasoft.ypos.aist.customer.R;

import app.common.model.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One menu item as the menu screens show and order it: the item's data from the menu plus the
 * derived checks (stock, promo, badges). Gson-serialisable, it travels between screens as JSON.
 */
public class MenuItemModel {

    /** Rule name: the item's modifiers are included in its price and add nothing to the total. */
    public static final String RULE_MODIFIERS_FREE = "modifiers_free";

    /** Unit a weighed item is sold in, with its name and short form. */
    public enum WeightUnit {
        KILOGRAM(R.string.weight_unit_kilogram, R.string.weight_unit_kilogram_short),
        GRAM(R.string.weight_unit_gram, R.string.weight_unit_gram_short),
        LITER(R.string.weight_unit_liter, R.string.weight_unit_liter_short),
        MILLILITER(R.string.weight_unit_milliliter, R.string.weight_unit_milliliter_short);

        public final int measurmentRes;
        public final int abbreviationRes;

        WeightUnit(int measurmentRes, int abbreviationRes) {
            this.measurmentRes = measurmentRes;
            this.abbreviationRes = abbreviationRes;
        }
    }

    /** Badges of an item, one bit each in the item's type settings. */
    public enum MenuItemType {
        NEW(1, R.drawable.ic_order_status_new, R.string.new_menu_item),
        POPULAR(2, R.drawable.ic_favorite_new, R.string.popular_menu_item);

        private final int typeBitSettings;
        private final int drawableRes;
        private final int tooltipRes;

        MenuItemType(int typeBitSettings, int drawableRes, int tooltipRes) {
            this.typeBitSettings = typeBitSettings;
            this.drawableRes = drawableRes;
            this.tooltipRes = tooltipRes;
        }

        public int getTypeBitSettings() {
            return typeBitSettings;
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        /** The badge's name, for the icon's tooltip. */
        public CharSequence getTooltip() {
            return com.mirotra.customer.core.common.application.Application.getInstance().getString(tooltipRes);
        }
    }

    public String id;
    public String name;
    public String description;
    public String details;
    public String extraInfo;
    public String extraData;
    public String comment;
    public String categoryId;
    public String categoryName;
    public BigDecimal price = BigDecimal.ZERO;
    public BigDecimal promoPrice;
    public BigDecimal taxAmount;
    public BigDecimal discount;
    public BigDecimal points;
    /** Portion weight (or volume) in weightUnit; for a weighed item the amount offered first. */
    public BigDecimal weight;
    public BigDecimal maxQuantity;
    public WeightUnit weightUnit;
    /** Sold by weight: the price is per weightUnit and the customer enters the amount. */
    public boolean measurable;
    public int quantity;
    /** How many of the item the current cart holds. */
    public int cartQuantity;
    /** Pieces left in stock; null when the stock is not limited. */
    public Integer stockQuantity;
    public int types;
    public ImageDto image;
    public List<ImageDto> pictures = new ArrayList<>();
    public List<AttributeIcon> attributeIcons = new ArrayList<>();
    public List<TagInfo> tags = new ArrayList<>();
    public List<ModifierDto> modifiers = new ArrayList<>();
    public List<ModifierGroupDto> modifierGroups = new ArrayList<>();
    public List<MenuItemDto> variants = new ArrayList<>();
    /** Pricing rule names of the item (RULE_MODIFIERS_FREE). */
    public List<String> rules = new ArrayList<>();
    public Currency currency;

    public MenuItemModel() {
    }

    public MenuItemModel(MenuItemDto dto) {
        id = dto.id;
        name = dto.name;
        description = dto.description;
        details = dto.details;
        extraInfo = dto.extraInfo;
        extraData = dto.extraData;
        comment = dto.comment;
        categoryId = dto.categoryId;
        categoryName = dto.categoryName;
        if (dto.price != null) {
            price = dto.price;
        }
        promoPrice = dto.promoPrice;
        taxAmount = dto.taxAmount;
        discount = dto.discount;
        points = dto.points;
        weight = dto.weight;
        maxQuantity = dto.maxQuantity;
        weightUnit = dto.measureUnit;
        measurable = dto.isMeasurable;
        quantity = dto.quantity;
        stockQuantity = dto.stockQuantity;
        types = dto.types;
        image = dto.image;
        if (dto.pictures != null) pictures = dto.pictures;
        if (dto.attributes != null) attributeIcons = dto.attributes;
        if (dto.tags != null) tags = dto.tags;
        if (dto.modifiers != null) modifiers = dto.modifiers;
        if (dto.modifierGroups != null) modifierGroups = dto.modifierGroups;
        if (dto.variants != null) variants = dto.variants;
        if (dto.rules != null) rules = dto.rules;
    }

    /** No modifiers of any kind: the item goes to the cart as it is. */
    public boolean isSimple() {
        return modifiers.isEmpty() && modifierGroups.isEmpty() && variants.isEmpty();
    }

    public boolean isAvailable() {
        return !isLimitedStock() || stockQuantity > 0;
    }

    public boolean isLimitedStock() {
        return stockQuantity != null;
    }

    public int getStockQuantity() {
        return stockQuantity != null ? stockQuantity : Integer.MAX_VALUE;
    }

    /** The name, with the portion weight after it for weighed items. */
    public String getLabel(Context context) {
        if (weight == null || weightUnit == null || weight.signum() == 0) {
            return name;
        }
        return context.getString(R.string.measurement_title_holder, name,
                weight.stripTrailingZeros().toPlainString() + " " + context.getString(weightUnit.abbreviationRes));
    }

    /** The promo price, or the price when the item has none. */
    public BigDecimal getPromoPrice() {
        return promoPrice != null ? promoPrice : price;
    }

    /** The lowest price among the item's variants, or its own price. */
    public BigDecimal getMinPrice() {
        BigDecimal min = null;
        for (MenuItemDto variant : variants) {
            if (variant.price != null && (min == null || variant.price.compareTo(min) < 0)) {
                min = variant.price;
            }
        }
        return min != null ? min : price;
    }

    /** The highest price among the item's variants, or its own price. */
    public BigDecimal getMaxPrice() {
        BigDecimal max = null;
        for (MenuItemDto variant : variants) {
            if (variant.price != null && (max == null || variant.price.compareTo(max) > 0)) {
                max = variant.price;
            }
        }
        return max != null ? max : price;
    }

    /** The lowest promo price among the variants, or the item's own promo price. */
    public BigDecimal minPromoPrice() {
        BigDecimal min = null;
        for (MenuItemDto variant : variants) {
            BigDecimal variantPrice = variant.promoPrice != null ? variant.promoPrice : variant.price;
            if (variantPrice != null && (min == null || variantPrice.compareTo(min) < 0)) {
                min = variantPrice;
            }
        }
        return min != null ? min : getPromoPrice();
    }

    public List<MenuItemType> getTypes() {
        List<MenuItemType> result = new ArrayList<>();
        for (MenuItemType type : MenuItemType.values()) {
            if ((types & type.getTypeBitSettings()) != 0) {
                result.add(type);
            }
        }
        return result;
    }

    public boolean hasNoTypes() {
        return getTypes().isEmpty();
    }

    public boolean hasTags() {
        return !tags.isEmpty();
    }

    public boolean hasSingleTag() {
        return tags.size() == 1;
    }

    public boolean hasMultipleTags() {
        return tags.size() > 1;
    }

    /** Nutrition facts are given in the details text. */
    public boolean hasNutritionInfo() {
        return !TextUtils.isEmpty(details);
    }

    public boolean hasAdditionalInfo() {
        return !TextUtils.isEmpty(extraInfo);
    }

    /**
     * Nothing to arrange: the item has neither modifiers nor modifier groups, so the details sheet
     * builds no modifier widgets for it.
     */
    public boolean hasSortedModifiers() {
        return modifiers.isEmpty() && modifierGroups.isEmpty();
    }
}
