/*
 * Inflates a modifier item screen, a ScrollView with image, text, price, weight, quantity buttons,
 * a selection indicator and a nutrition block, and exposes the views. Bind runs fifteen ID lookups
 * in a fixed order. It hands the first one, a nested block, to NutritionValuesBinding.bind and
 * stores the returned binding, not the raw view. The first missing ID stops binding with a
 * NullPointerException naming it. A root that is not a ScrollView throws ClassCastException in the
 * final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.ScalingImageButton;
import com.yumasoft.ypos.aist.customer.R;

public final class RestaurantModifierItemBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A nested binding object rather than a View. Its child views are reached through it.
   */
  @NonNull
  public final NutritionValuesBinding energyValueBlock;

  @NonNull
  public final CardView imageLayout;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPlaceholderText;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemWeight;

  /**
   * Add and remove buttons plus the count text make up the quantity controls inside quantityBlock.
   * Their behaviour is wired elsewhere.
   */
  @NonNull
  public final AppCompatButton menuItemAdd;

  @NonNull
  public final TextView menuItemCount;

  @NonNull
  public final AppCompatButton menuItemRemove;

  /**
   * Typed as ScalingImageButton, so the view under this ID must be that class or a subclass, or
   * the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final ScalingImageButton modifierSelectedIndicator;

  @NonNull
  public final ImageView nutritionInfo;

  @NonNull
  public final LinearLayout quantityBlock;

  @NonNull
  public final LinearLayout textLayout;

  /**
   * Private constructor taking all fifteen parts. Only bind calls it, after every lookup has
   * passed.
   */
  private RestaurantModifierItemBinding(@NonNull ScrollView rootView,
      @NonNull NutritionValuesBinding energyValueBlock, @NonNull CardView imageLayout,
      @NonNull TextView itemDescription, @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull TextView itemPlaceholderText, @NonNull TextView itemPrice,
      @NonNull TextView itemWeight, @NonNull AppCompatButton menuItemAdd,
      @NonNull TextView menuItemCount, @NonNull AppCompatButton menuItemRemove,
      @NonNull ScalingImageButton modifierSelectedIndicator, @NonNull ImageView nutritionInfo,
      @NonNull LinearLayout quantityBlock, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.energyValueBlock = energyValueBlock;
    this.imageLayout = imageLayout;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPlaceholderText = itemPlaceholderText;
    this.itemPrice = itemPrice;
    this.itemWeight = itemWeight;
    this.menuItemAdd = menuItemAdd;
    this.menuItemCount = menuItemCount;
    this.menuItemRemove = menuItemRemove;
    this.modifierSelectedIndicator = modifierSelectedIndicator;
    this.nutritionInfo = nutritionInfo;
    this.quantityBlock = quantityBlock;
    this.textLayout = textLayout;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static RestaurantModifierItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantModifierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. AddView below attaches
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.restaurant_f_modifier_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantModifierItemBinding bind(@NonNull View rootView) {
    int id;
    // Id is reassigned before each of the fifteen lookups, so a break leaves it naming the missing
    // view. Example: if everything up to item_weight exists and menuItemAdd is absent, the message
    // names menuItemAdd and the later views are not searched.
    missingId: {
      id = R.id.energy_value_block;
      // Found as a plain View because only the nested binding's bind needs it, and that method
      // takes a View.
      View energyValueBlock = rootView.findViewById(id);
      if (energyValueBlock == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws propagates
      // directly and does not go through the missing-ID path below.
      NutritionValuesBinding binding_energyValueBlock = NutritionValuesBinding.bind(energyValueBlock);

      id = R.id.imageLayout;
      CardView imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.item_description;
      TextView itemDescription = rootView.findViewById(id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_placeholderText;
      TextView itemPlaceholderText = rootView.findViewById(id);
      if (itemPlaceholderText == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_weight;
      TextView itemWeight = rootView.findViewById(id);
      if (itemWeight == null) {
        break missingId;
      }

      id = R.id.menuItemAdd;
      AppCompatButton menuItemAdd = rootView.findViewById(id);
      if (menuItemAdd == null) {
        break missingId;
      }

      id = R.id.menuItemCount;
      TextView menuItemCount = rootView.findViewById(id);
      if (menuItemCount == null) {
        break missingId;
      }

      id = R.id.menuItemRemove;
      AppCompatButton menuItemRemove = rootView.findViewById(id);
      if (menuItemRemove == null) {
        break missingId;
      }

      id = R.id.modifier_selectedIndicator;
      // The assignment casts to ScalingImageButton. Another view type with this ID throws
      // ClassCastException rather than the missing-view error.
      ScalingImageButton modifierSelectedIndicator = rootView.findViewById(id);
      if (modifierSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.nutrition_info;
      ImageView nutritionInfo = rootView.findViewById(id);
      if (nutritionInfo == null) {
        break missingId;
      }

      id = R.id.quantityBlock;
      // QuantityBlock and textLayout are looked up by ID like the rest. The root itself is only
      // reached through the cast below.
      LinearLayout quantityBlock = rootView.findViewById(id);
      if (quantityBlock == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      // The ScrollView cast comes only after all lookups and the nested bind have succeeded.
      return new RestaurantModifierItemBinding((ScrollView) rootView, binding_energyValueBlock,
          imageLayout, itemDescription, itemImage, itemName, itemPlaceholderText, itemPrice,
          itemWeight, menuItemAdd, menuItemCount, menuItemRemove, modifierSelectedIndicator,
          nutritionInfo, quantityBlock, textLayout);
    }
    // Shared failure path. Id holds the single ID whose lookup broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
