package app.store.model;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.dto.ModifierChoice;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.mirotra.customer.core.store.network.dto.ModifierGroupDto;
import com.yumasoft.ypos.aist.customer.R;

import app.store.menu.model.ModifierKey;
import app.vending.CartCalculator;

import rx.functions.Action0;
import rx.functions.Action1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One node of an item's modifier tree as the item details sheet shows it: a plain modifier of the
 * item (with the modifiers nested under it as children), or one choice of a modifier group. It
 * keeps the chosen count in its DTO: a modifier's quantity (mirrored in the CartCalculator's count
 * map), a choice's count (summed in its group's selectedCount).
 */
public class ModifierItem {

    /** getType() of a plain modifier, which may stand at several places of the tree. */
    public static final int TYPE_MODIFIER = 1;
    /** getType() of a group's choice. */
    public static final int TYPE_CHOICE = 2;

    /** How the sheet shows an item: a chip, a row with +/- buttons, or a row with a check circle. */
    public enum ModifierType {
        ITEM_MODIFIER_SIMPLE(R.layout.modifier_simple),
        ITEM_MODIFIER_PLURAL(R.layout.modifier_plural),
        ITEM_MODIFIER_NON_PLURAL(R.layout.modifier_non_plural);

        public final int layoutId;

        ModifierType(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    /** Whether one more may be chosen: the group is not full and the stock covers it. */
    public class Limits {
        public boolean isAllowed() {
            boolean groupOpen = groupDto == null || groupDto.maxCount == 0 || groupDto.selectedCount < groupDto.maxCount;
            return groupOpen && (!hasStopList() || getStopListQuantity() > getSelectedCount());
        }
    }

    /** Set for a plain modifier, null for a choice. */
    public final ModifierDto modifierDto;
    /** The group of a choice, null for a plain modifier. */
    public final ModifierGroupDto groupDto;
    private final ModifierChoice choice;
    /** The modifier's texts, picture and nutrition facts. */
    public final ModifierViewModel info;
    private final String groupName;
    public final ModifierType type;
    /** Some item of the section has a picture, so every row of it keeps the picture's place. */
    public final boolean hasImage;
    /** The modifiers nested under a plain modifier; empty for a choice. */
    public final List<ModifierItem> children = new ArrayList<>();
    public final Limits limits = new Limits();

    /** Runs after the count changed, to refresh the section. */
    public Action0 refreshAction;
    /** Updates this item's widget from its state. */
    public Action0 updateAction;
    /** Shows or hides the section of this item's children. */
    public Action1<Boolean> layoutVisibilityCallback;
    /** Shows or hides the selection hint of this item's section. */
    public Action1<Boolean> textVisibilityCallback;

    /** A plain modifier; groupName heads its section ("" for the item's own modifiers). */
    public ModifierItem(ModifierDto modifierDto, String groupName, boolean hasImage) {
        this.modifierDto = modifierDto;
        this.groupDto = null;
        this.choice = null;
        this.info = new ModifierViewModel(modifierDto);
        this.groupName = groupName;
        this.type = modifierDto.maxCount == 1 ? ModifierType.ITEM_MODIFIER_SIMPLE : ModifierType.ITEM_MODIFIER_PLURAL;
        this.hasImage = hasImage;
    }

    /** A choice of a modifier group. */
    public ModifierItem(ModifierChoice choice, ModifierGroupDto groupDto, boolean hasImage) {
        this.modifierDto = null;
        this.groupDto = groupDto;
        this.choice = choice;
        this.info = new ModifierViewModel(choice);
        this.groupName = groupDto.name;
        this.type = groupDto.maxCount == 1 ? ModifierType.ITEM_MODIFIER_NON_PLURAL : ModifierType.ITEM_MODIFIER_PLURAL;
        this.hasImage = hasImage;
    }

    /** The id of the modifier or choice. */
    public String getId() {
        return modifierDto != null ? modifierDto.id : choice.id;
    }

    public String getName() {
        return modifierDto != null ? modifierDto.name : choice.name;
    }

    public String getGroupName() {
        return groupName;
    }

    /** TYPE_MODIFIER or TYPE_CHOICE. */
    public int getType() {
        return modifierDto != null ? TYPE_MODIFIER : TYPE_CHOICE;
    }

    public int getMinCount() {
        return modifierDto != null ? modifierDto.minCount : groupDto.count;
    }

    /** The most that may be chosen; 0 sets no limit. */
    public int getMaxCount() {
        return modifierDto != null ? modifierDto.maxCount : groupDto.maxCount;
    }

    /** The count the limits apply to: the modifier's own count, or the whole group's. */
    public Integer getCount() {
        return modifierDto != null ? modifierDto.quantity : groupDto.selectedCount;
    }

    public int getSelectedCount() {
        return modifierDto != null ? modifierDto.quantity : choice.count;
    }

    public String getCountText() {
        return String.valueOf(getSelectedCount());
    }

    /** A choice of a group of which exactly one is chosen. */
    public boolean isSingleChoice() {
        return groupDto != null && groupDto.count == 1 && groupDto.maxCount == 1;
    }

    public boolean hasStopList() {
        return modifierDto != null ? modifierDto.isLimitedStock() : choice.isLimitedStock();
    }

    public int getStopListQuantity() {
        return modifierDto != null ? modifierDto.getStockQuantity() : choice.getStockQuantity();
    }

    /** The count lives in the CartCalculator's count map (plain modifiers). */
    public boolean usesCountMap() {
        return modifierDto != null;
    }

    /** The key the calculator counts this modifier under. */
    public ModifierKey getCountKey(CartCalculator tree) {
        return modifierDto.getCartKey();
    }

    /** The count is below the least or above the most that may be chosen. */
    public boolean isOverLimit(int count) {
        return count < getMinCount() || (getMaxCount() > 0 && count > getMaxCount());
    }

    /** Takes the count the calculator holds for this modifier. */
    public void syncWith(CartCalculator tree) {
        if (modifierDto != null) {
            Integer count = tree.counts.get(getCountKey(tree));
            modifierDto.quantity = count != null ? count : 0;
            modifierDto.selected = modifierDto.quantity > 0;
        }
    }

    /** One more; a choice of a group of at most one replaces the group's earlier choice. */
    public void select(CartCalculator tree) {
        if (modifierDto != null) {
            setModifierCount(tree, modifierDto.quantity + 1);
        } else {
            if (groupDto.maxCount == 1 && groupDto.choices != null) {
                for (ModifierChoice other : groupDto.choices) {
                    if (other != choice) {
                        groupDto.selectedCount -= other.count;
                        other.count = 0;
                    }
                }
            }
            choice.count++;
            groupDto.selectedCount++;
        }
    }

    /** One less, down to 0. */
    public void deselect(CartCalculator tree) {
        if (getSelectedCount() == 0) {
            return;
        }
        if (modifierDto != null) {
            setModifierCount(tree, modifierDto.quantity - 1);
        } else {
            choice.count--;
            groupDto.selectedCount--;
        }
    }

    private void setModifierCount(CartCalculator tree, int count) {
        modifierDto.quantity = count;
        modifierDto.selected = count > 0;
        tree.counts.put(getCountKey(tree), count);
    }

    private BigDecimal getBasePrice() {
        return modifierDto != null ? modifierDto.price : choice.price;
    }

    private BigDecimal getPromoPrice() {
        return modifierDto != null ? modifierDto.promoPrice : choice.promoPrice;
    }

    /** A promotion lowers the price. */
    public boolean isPriceWithPromo() {
        return getPromoPrice() != null && getBasePrice() != null && getPromoPrice().compareTo(getBasePrice()) < 0;
    }

    /** Nothing to pay for it. */
    public boolean isPriceHidden() {
        return getBasePrice() == null || getBasePrice().signum() == 0;
    }

    /** The price one of it adds: the promo price when a promotion lowers it. */
    public BigDecimal getPrice() {
        return isPriceWithPromo() ? getPromoPrice() : getBasePrice();
    }

    public String getImageUrl() {
        return info.image != null ? info.image.url : null;
    }

    /** What the section asks to choose, e.g. "Choose from 1 to 3"; "" when any count will do. */
    public String getSelectionHint(CartCalculator tree) {
        int min = getMinCount();
        int max = getMaxCount();
        Application app = Application.getInstance();
        if (min > 0 && min == max) {
            return app.getString(R.string.modifier_hint_exactly, min);
        } else if (min > 0 && max > 0) {
            return app.getString(R.string.modifier_hint_range, min, max);
        } else if (min > 0) {
            return app.getString(R.string.modifier_hint_at_least, min);
        } else if (max > 1) {
            return app.getString(R.string.modifier_hint_up_to, max);
        }
        return "";
    }

    public boolean hasDetails() {
        return !TextUtils.isEmpty(info.details);
    }

    public boolean hasCalories() {
        return info.kilocalories != null;
    }

    public boolean hasNutrition() {
        return info.protein != null || info.fat != null || info.carbohydrate != null;
    }

    public boolean hasAllergens() {
        return !TextUtils.isEmpty(info.allergens);
    }
}
