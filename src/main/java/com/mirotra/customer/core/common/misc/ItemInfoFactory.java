/*
 * Builds the plain text of the menu's info dialogs by joining non-empty paragraphs with a blank
 * line between them. createNutritionInfo joins an item's details and extra info.
 * createModifierInfo adds details, formatted kilocalories, a nutrient block and allergens, each
 * only when the modifier's matching has-check passes. Both return a String.
 */
package com.mirotra.customer.core.common.misc;

import android.content.Context;
import android.text.TextUtils;

import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressFormatter;
import app.store.model.MenuItemModel;
import app.store.model.ModifierItem;
import app.store.model.ModifierViewModel;

/**
 * The texts of the info dialogs of the menu: a menu item's nutrition facts and a modifier's
 * details, energy, nutrients and allergens, one paragraph each.
 */
public final class ItemInfoFactory {

    private ItemInfoFactory() {
    }

    /** The item's nutrition facts (its details) and its additional information. */
    public static CharSequence createNutritionInfo(Context context, MenuItemModel item) {
        StringBuilder text = new StringBuilder();
        append(text, item.details);
        append(text, item.extraInfo);
        return text.toString();
    }

    /** What the modifier's info dialog says about it. */
    public static CharSequence createModifierInfo(Context context, ModifierItem modifier) {
        ModifierViewModel info = modifier.info;
        StringBuilder text = new StringBuilder();
        if (modifier.hasDetails()) {
            append(text, info.details);
        }
        if (modifier.hasCalories()) {
            append(text, context.getString(R.string.nutrition_kilocalories, AddressFormatter.format(info.kilocalories)));
        }
        if (modifier.hasNutrition()) {
            // Protein, fat and carbohydrate share one paragraph with single newlines between them;
            // a newline goes only before a line that follows another, so a lone fat value has no
            // leading break.
            StringBuilder nutrients = new StringBuilder();
            if (info.protein != null) {
                nutrients.append(context.getString(R.string.nutrition_protein, AddressFormatter.format(info.protein)));
            }
            if (info.fat != null) {
                if (nutrients.length() > 0) nutrients.append("\n");
                nutrients.append(context.getString(R.string.nutrition_fat, AddressFormatter.format(info.fat)));
            }
            if (info.carbohydrate != null) {
                if (nutrients.length() > 0) nutrients.append("\n");
                nutrients.append(context.getString(R.string.nutrition_carbohydrate, AddressFormatter.format(info.carbohydrate)));
            }
            // If all three values are null, the block is empty and append drops it.
            append(text, nutrients.toString());
        }
        if (modifier.hasAllergens()) {
            append(text, context.getString(R.string.nutrition_allergens, info.allergens));
        }
        return text.toString();
    }

    /**
     * Skips null or empty paragraphs, and puts a blank line before a paragraph only when text
     * already holds something; for example "A", then "", then "B" gives "A\n\nB".
     */
    private static void append(StringBuilder text, String paragraph) {
        if (TextUtils.isEmpty(paragraph)) {
            return;
        }
        if (text.length() > 0) {
            text.append("\n\n");
        }
        text.append(paragraph);
    }
}
