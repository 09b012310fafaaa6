package app.store.model;

import android.content.Context;

import com.mirotra.customer.core.store.network.dto.ModifierChoice;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.mirotra.customer.core.store.network.models.ImageDto;

import app.network.AddressFormatter;

import java.math.BigDecimal;

/**
 * One modifier as its details sheet and info dialog show it, whether it is a plain modifier of an
 * item or a choice of one of its modifier groups.
 */
public class ModifierViewModel {

    public final String id;
    public final String name;
    public final BigDecimal price;
    public final BigDecimal promoPrice;
    public final String description;
    public final String details;
    public final ImageDto image;
    public final BigDecimal weight;
    public final MenuItemModel.WeightUnit measureUnit;
    /** The count chosen. */
    public final int quantity;
    public final BigDecimal kilocalories;
    public final BigDecimal protein;
    public final BigDecimal fat;
    public final BigDecimal carbohydrate;
    public final String allergens;

    public ModifierViewModel(ModifierDto dto) {
        id = dto.id;
        name = dto.name;
        price = dto.price;
        promoPrice = dto.promoPrice;
        description = dto.description;
        details = dto.details;
        image = dto.image;
        weight = dto.weight;
        measureUnit = dto.measureUnit;
        quantity = dto.quantity;
        kilocalories = dto.kilocalories;
        protein = dto.protein;
        fat = dto.fat;
        carbohydrate = dto.carbohydrate;
        allergens = dto.allergens;
    }

    public ModifierViewModel(ModifierChoice choice) {
        id = choice.id;
        name = choice.name;
        price = choice.price;
        promoPrice = choice.promoPrice;
        description = choice.description;
        details = choice.details;
        image = choice.image;
        weight = choice.weight;
        measureUnit = choice.measureUnit;
        quantity = choice.quantity;
        kilocalories = choice.kilocalories;
        protein = choice.protein;
        fat = choice.fat;
        carbohydrate = choice.carbohydrate;
        allergens = choice.allergens;
    }

    /** The portion weight with its unit, or "" when none is given. */
    public String formatWeight(Context context) {
        return AddressFormatter.formatWeight(context, weight, measureUnit);
    }

    /** Energy or any nutrient is given. */
    public boolean hasEnergy() {
        return kilocalories != null || protein != null || fat != null || carbohydrate != null;
    }
}
