/*
 * Binds the nutrition_layout tree, rooted at a LinearLayout, to nineteen child views: eighteen
 * TextViews and one GridLayout. inflate builds the tree and hands its root to bind. bind resolves
 * every child by ID in a fixed order and only then builds the binding, so a returned instance has
 * no null field. The first child that cannot be found stops binding with a NullPointerException
 * naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class NutritionLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carbohydrateName;

  @NonNull
  public final TextView carbohydrateWeight;

  /**
   * The only child field that is not a TextView; bind casts the view found under
   * energy_value_layout to GridLayout.
   */
  @NonNull
  public final GridLayout energyValueLayout;

  @NonNull
  public final TextView fatName;

  @NonNull
  public final TextView fatWeight;

  @NonNull
  public final TextView fiberName;

  @NonNull
  public final TextView fiberWeight;

  @NonNull
  public final TextView kilocaloriesName;

  @NonNull
  public final TextView kilocaloriesQty;

  @NonNull
  public final TextView modifierDescription;

  @NonNull
  public final TextView modifierWeight;

  @NonNull
  public final TextView proteinName;

  @NonNull
  public final TextView proteinWeight;

  @NonNull
  public final TextView saturatedFatName;

  @NonNull
  public final TextView saturatedFatWeight;

  @NonNull
  public final TextView sodiumName;

  @NonNull
  public final TextView sodiumWeight;

  @NonNull
  public final TextView sugarName;

  @NonNull
  public final TextView sugarWeight;

  /**
   * Parameters follow the same order as the lookups in bind, alphabetical by field name. They are
   * positional and mostly TextView, so swapping two of them still compiles and silently mislabels
   * the fields.
   */
  private NutritionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView carbohydrateName, @NonNull TextView carbohydrateWeight,
      @NonNull GridLayout energyValueLayout, @NonNull TextView fatName,
      @NonNull TextView fatWeight, @NonNull TextView fiberName, @NonNull TextView fiberWeight,
      @NonNull TextView kilocaloriesName, @NonNull TextView kilocaloriesQty,
      @NonNull TextView modifierDescription, @NonNull TextView modifierWeight,
      @NonNull TextView proteinName, @NonNull TextView proteinWeight,
      @NonNull TextView saturatedFatName, @NonNull TextView saturatedFatWeight,
      @NonNull TextView sodiumName, @NonNull TextView sodiumWeight, @NonNull TextView sugarName,
      @NonNull TextView sugarWeight) {
    this.rootView = rootView;
    this.carbohydrateName = carbohydrateName;
    this.carbohydrateWeight = carbohydrateWeight;
    this.energyValueLayout = energyValueLayout;
    this.fatName = fatName;
    this.fatWeight = fatWeight;
    this.fiberName = fiberName;
    this.fiberWeight = fiberWeight;
    this.kilocaloriesName = kilocaloriesName;
    this.kilocaloriesQty = kilocaloriesQty;
    this.modifierDescription = modifierDescription;
    this.modifierWeight = modifierWeight;
    this.proteinName = proteinName;
    this.proteinWeight = proteinWeight;
    this.saturatedFatName = saturatedFatName;
    this.saturatedFatWeight = saturatedFatWeight;
    this.sodiumName = sodiumName;
    this.sodiumWeight = sodiumWeight;
    this.sugarName = sugarName;
    this.sugarWeight = sugarWeight;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static NutritionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NutritionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nutrition_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NutritionLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. For example, if carbohydrate_name and
    // carbohydrate_weight are found but energy_value_layout is not, the break leaves id equal to
    // R.id.energy_value_layout, and that is the name reported.
    int id;
    missingId: {
      // Lookups run in sequence and stop at the first miss, so when several views are missing only
      // the earliest in this order is reported.
      id = R.id.carbohydrate_name;
      TextView carbohydrateName = (TextView) rootView.findViewById(id);
      if (carbohydrateName == null) {
        break missingId;
      }

      id = R.id.carbohydrate_weight;
      TextView carbohydrateWeight = (TextView) rootView.findViewById(id);
      if (carbohydrateWeight == null) {
        break missingId;
      }

      id = R.id.energy_value_layout;
      // findViewById matches by ID only; a view with this ID but another type makes this cast
      // throw ClassCastException rather than the missing-ID exception.
      GridLayout energyValueLayout = (GridLayout) rootView.findViewById(id);
      if (energyValueLayout == null) {
        break missingId;
      }

      id = R.id.fat_name;
      TextView fatName = (TextView) rootView.findViewById(id);
      if (fatName == null) {
        break missingId;
      }

      id = R.id.fat_weight;
      TextView fatWeight = (TextView) rootView.findViewById(id);
      if (fatWeight == null) {
        break missingId;
      }

      id = R.id.fiber_name;
      TextView fiberName = (TextView) rootView.findViewById(id);
      if (fiberName == null) {
        break missingId;
      }

      id = R.id.fiber_weight;
      TextView fiberWeight = (TextView) rootView.findViewById(id);
      if (fiberWeight == null) {
        break missingId;
      }

      id = R.id.kilocalories_name;
      TextView kilocaloriesName = (TextView) rootView.findViewById(id);
      if (kilocaloriesName == null) {
        break missingId;
      }

      id = R.id.kilocalories_qty;
      TextView kilocaloriesQty = (TextView) rootView.findViewById(id);
      if (kilocaloriesQty == null) {
        break missingId;
      }

      id = R.id.modifier_description;
      TextView modifierDescription = (TextView) rootView.findViewById(id);
      if (modifierDescription == null) {
        break missingId;
      }

      id = R.id.modifier_weight;
      TextView modifierWeight = (TextView) rootView.findViewById(id);
      if (modifierWeight == null) {
        break missingId;
      }

      id = R.id.protein_name;
      TextView proteinName = (TextView) rootView.findViewById(id);
      if (proteinName == null) {
        break missingId;
      }

      id = R.id.protein_weight;
      TextView proteinWeight = (TextView) rootView.findViewById(id);
      if (proteinWeight == null) {
        break missingId;
      }

      id = R.id.saturated_fat_name;
      TextView saturatedFatName = (TextView) rootView.findViewById(id);
      if (saturatedFatName == null) {
        break missingId;
      }

      id = R.id.saturated_fat_weight;
      TextView saturatedFatWeight = (TextView) rootView.findViewById(id);
      if (saturatedFatWeight == null) {
        break missingId;
      }

      id = R.id.sodium_name;
      TextView sodiumName = (TextView) rootView.findViewById(id);
      if (sodiumName == null) {
        break missingId;
      }

      id = R.id.sodium_weight;
      TextView sodiumWeight = (TextView) rootView.findViewById(id);
      if (sodiumWeight == null) {
        break missingId;
      }

      id = R.id.sugar_name;
      TextView sugarName = (TextView) rootView.findViewById(id);
      if (sugarName == null) {
        break missingId;
      }

      id = R.id.sugar_weight;
      TextView sugarWeight = (TextView) rootView.findViewById(id);
      if (sugarWeight == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new NutritionLayoutBinding((LinearLayout) rootView, carbohydrateName,
          carbohydrateWeight, energyValueLayout, fatName, fatWeight, fiberName, fiberWeight,
          kilocaloriesName, kilocaloriesQty, modifierDescription, modifierWeight, proteinName,
          proteinWeight, saturatedFatName, saturatedFatWeight, sodiumName, sodiumWeight, sugarName,
          sugarWeight);
    }
    // Reached only through a break; getResourceName turns the stored numeric ID into its full
    // resource name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
