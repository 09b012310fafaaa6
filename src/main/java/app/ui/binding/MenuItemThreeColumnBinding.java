/*
 * Binds one three-column menu item card: a CardView root with twenty-two required child views
 * covering image, labels, prices, stock state, attributes and an add-to-cart button. inflate
 * creates the card and optionally adds it to a parent, then calls bind. bind looks up each child
 * in a fixed order, stopping at the first absent one with a NullPointerException that names its
 * id. Otherwise it passes all views to the private constructor, which stores them in final fields
 * for the caller to fill in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class MenuItemThreeColumnBinding implements ViewBinding {
  /**
   * bind casts the layout root to CardView, so the layout's root must be a CardView or a subclass
   * of it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout allergensAndAttrBlock;

  @NonNull
  public final ImageView attrHit;

  @NonNull
  public final ImageView attrNew;

  @NonNull
  public final ImageButton addToCartButton;

  @NonNull
  public final AppCompatTextView itemDescription;

  @NonNull
  public final SquareImageView itemImage;

  @NonNull
  public final CardView itemImageLayout;

  @NonNull
  public final AppCompatTextView itemLabel;

  @NonNull
  public final TextView itemPlaceholder;

  @NonNull
  public final ImageView itemPointsApplyable;

  @NonNull
  public final AppCompatTextView itemPrice;

  @NonNull
  public final AppCompatTextView itemPriceWithPromo;

  @NonNull
  public final ConstraintLayout itemSelectionView;

  @NonNull
  public final TextView itemWeight;

  @NonNull
  public final LinearLayout nameAllergenBlock;

  @NonNull
  public final ImageView nutritionInfo;

  @NonNull
  public final TextView outOfStock;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView quantityByStopList;

  /**
   * Declared as plain View, so any view class carrying the separator id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View separator;

  /**
   * This is the android.widget GridLayout. A view of a different GridLayout class under
   * tags_layout fails the implicit cast at lookup with ClassCastException.
   */
  @NonNull
  public final GridLayout tagsLayout;

  @NonNull
  public final LinearLayout weightAllergensAttrBlock;

  /**
   * The constructor takes the root plus twenty-two views positionally. Several parameters share a
   * type: four AppCompatTextViews, four LinearLayouts and four ImageViews. Swapping two of the
   * same type still compiles but wires the wrong view to a field, so argument order must follow
   * this signature exactly.
   */
  private MenuItemThreeColumnBinding(@NonNull CardView rootView,
      @NonNull LinearLayout allergensAndAttrBlock, @NonNull ImageView attrHit,
      @NonNull ImageView attrNew, @NonNull ImageButton addToCartButton,
      @NonNull AppCompatTextView itemDescription, @NonNull SquareImageView itemImage,
      @NonNull CardView itemImageLayout, @NonNull AppCompatTextView itemLabel,
      @NonNull TextView itemPlaceholder, @NonNull ImageView itemPointsApplyable,
      @NonNull AppCompatTextView itemPrice, @NonNull AppCompatTextView itemPriceWithPromo,
      @NonNull ConstraintLayout itemSelectionView, @NonNull TextView itemWeight,
      @NonNull LinearLayout nameAllergenBlock, @NonNull ImageView nutritionInfo,
      @NonNull TextView outOfStock, @NonNull LinearLayout priceLayout,
      @NonNull TextView quantityByStopList, @NonNull View separator, @NonNull GridLayout tagsLayout,
      @NonNull LinearLayout weightAllergensAttrBlock) {
    this.rootView = rootView;
    this.allergensAndAttrBlock = allergensAndAttrBlock;
    this.attrHit = attrHit;
    this.attrNew = attrNew;
    this.addToCartButton = addToCartButton;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemImageLayout = itemImageLayout;
    this.itemLabel = itemLabel;
    this.itemPlaceholder = itemPlaceholder;
    this.itemPointsApplyable = itemPointsApplyable;
    this.itemPrice = itemPrice;
    this.itemPriceWithPromo = itemPriceWithPromo;
    this.itemSelectionView = itemSelectionView;
    this.itemWeight = itemWeight;
    this.nameAllergenBlock = nameAllergenBlock;
    this.nutritionInfo = nutritionInfo;
    this.outOfStock = outOfStock;
    this.priceLayout = priceLayout;
    this.quantityByStopList = quantityByStopList;
    this.separator = separator;
    this.tagsLayout = tagsLayout;
    this.weightAllergensAttrBlock = weightAllergensAttrBlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemThreeColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemThreeColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The explicit addView below
    // controls attachment, and bind always receives the card itself.
    View root = inflater.inflate(R.layout.restaurants_li_menu_item_three_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemThreeColumnBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by name.
    int id;
    // Lookups run top to bottom, and the first null stops the block. If both attr_hit and
    // tags_layout are missing, only attr_hit is reported.
    missingId: {
      id = R.id.allergens_and_attr_block;
      LinearLayout allergensAndAttrBlock = rootView.findViewById(id);
      if (allergensAndAttrBlock == null) {
        break missingId;
      }

      id = R.id.attr_hit;
      ImageView attrHit = rootView.findViewById(id);
      if (attrHit == null) {
        break missingId;
      }

      id = R.id.attr_new;
      ImageView attrNew = rootView.findViewById(id);
      if (attrNew == null) {
        break missingId;
      }

      id = R.id.item_addToCartButton;
      // Besides the null check, each typed assignment casts implicitly. A view of the wrong class
      // here throws ClassCastException instead of the missing-id exception.
      ImageButton addToCartButton = rootView.findViewById(id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.item_description;
      AppCompatTextView itemDescription = rootView.findViewById(id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_image;
      SquareImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_imageLayout;
      // itemImageLayout is also a CardView. findViewById tests the root's own id before searching
      // its children, so the root must not carry item_imageLayout, or the root would be returned
      // here.
      CardView itemImageLayout = rootView.findViewById(id);
      if (itemImageLayout == null) {
        break missingId;
      }

      id = R.id.item_label;
      AppCompatTextView itemLabel = rootView.findViewById(id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_placeholder;
      TextView itemPlaceholder = rootView.findViewById(id);
      if (itemPlaceholder == null) {
        break missingId;
      }

      id = R.id.item_points_applyable;
      ImageView itemPointsApplyable = rootView.findViewById(id);
      if (itemPointsApplyable == null) {
        break missingId;
      }

      id = R.id.item_price;
      AppCompatTextView itemPrice = rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_priceWithPromo;
      AppCompatTextView itemPriceWithPromo = rootView.findViewById(id);
      if (itemPriceWithPromo == null) {
        break missingId;
      }

      id = R.id.item_selectionView;
      ConstraintLayout itemSelectionView = rootView.findViewById(id);
      if (itemSelectionView == null) {
        break missingId;
      }

      id = R.id.item_weight;
      TextView itemWeight = rootView.findViewById(id);
      if (itemWeight == null) {
        break missingId;
      }

      id = R.id.nameAllergenBlock;
      LinearLayout nameAllergenBlock = rootView.findViewById(id);
      if (nameAllergenBlock == null) {
        break missingId;
      }

      id = R.id.nutrition_info;
      ImageView nutritionInfo = rootView.findViewById(id);
      if (nutritionInfo == null) {
        break missingId;
      }

      id = R.id.out_of_stock;
      TextView outOfStock = rootView.findViewById(id);
      if (outOfStock == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.quantity_by_stop_list;
      TextView quantityByStopList = rootView.findViewById(id);
      if (quantityByStopList == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      GridLayout tagsLayout = rootView.findViewById(id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.weight_allergens_attr_block;
      LinearLayout weightAllergensAttrBlock = rootView.findViewById(id);
      if (weightAllergensAttrBlock == null) {
        break missingId;
      }

      // The CardView cast is applied only after every lookup succeeds. A root of another class
      // with all twenty-two ids fails here.
      return new MenuItemThreeColumnBinding((CardView) rootView, allergensAndAttrBlock, attrHit,
          attrNew, addToCartButton, itemDescription, itemImage, itemImageLayout, itemLabel,
          itemPlaceholder, itemPointsApplyable, itemPrice, itemPriceWithPromo, itemSelectionView,
          itemWeight, nameAllergenBlock, nutritionInfo, outOfStock, priceLayout, quantityByStopList,
          separator, tagsLayout, weightAllergensAttrBlock);
    }
    // getResourceName converts the last id tried into package:type/entry text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
