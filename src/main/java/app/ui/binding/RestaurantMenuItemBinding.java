/*
 * Binds a FrameLayout-rooted menu item layout and exposes 28 of its descendants as public final
 * fields. Among them are the buttons, a quantity counter, price and text labels, an EditText for a
 * measure amount, a ViewPager and several container blocks. Either inflate overload inflates the
 * layout and hands the root to bind. bind resolves every child by id in a fixed order inside a
 * labeled block and stops at the first one that is missing. If all are present, it passes them
 * positionally to the private constructor. A holder is only returned once every reference is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.yumasoft.ypos.aist.customer.R;

/**
 * Instances exist only through bind, so every public field refers to a view inside the root it was
 * built from.
 */
public final class RestaurantMenuItemBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * addButton, menuItemAdd and menuItemRemove are three separate AppCompatButtons looked up by
   * different ids. Changing one does not affect the others.
   */
  @NonNull
  public final AppCompatButton addButton;

  /**
   * allergensAndAttrBlock and tagsLayout are FlexboxLayout containers, so children added to them
   * wrap across lines according to the flexbox library's rules.
   */
  @NonNull
  public final FlexboxLayout allergensAndAttrBlock;

  @NonNull
  public final ImageView attributesHit;

  @NonNull
  public final ImageView attributesNew;

  /**
   * Declared as MaterialCardView, so the layout must use that class, or a subclass, for the
   * imageLayout id, or bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialCardView imageLayout;

  @NonNull
  public final LinearLayout itemBody;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPlaceholderText;

  @NonNull
  public final TextView itemPointsApplyable;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemPriceWithPromo;

  @NonNull
  public final TextView itemWeight;

  /**
   * measureAmount is the single EditText among these fields.
   */
  @NonNull
  public final EditText measureAmount;

  @NonNull
  public final TextView measureWarning;

  @NonNull
  public final AppCompatButton menuItemAdd;

  @NonNull
  public final TextView menuItemCount;

  @NonNull
  public final AppCompatButton menuItemRemove;

  @NonNull
  public final LinearLayout modifierMeasureBlock;

  @NonNull
  public final LinearLayout modifiersBlock;

  @NonNull
  public final ImageView nutritionInfo;

  @NonNull
  public final LinearLayout quantityBlock;

  @NonNull
  public final TextView quantityByStopList;

  /**
   * scrollBlock is a NestedScrollView inside the FrameLayout root. Its scrolling content is
   * whatever the layout places inside it.
   */
  @NonNull
  public final NestedScrollView scrollBlock;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final LinearLayout textLayout;

  /**
   * The field is named viewPager but is looked up by the viewpager id.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout weightAllergensAttrBlock;

  /**
   * Arguments are positional and many share a type; ten are TextViews and six are LinearLayouts.
   * Swapping two same-typed arguments in bind would compile and silently bind the wrong views.
   */
  private RestaurantMenuItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton addButton, @NonNull FlexboxLayout allergensAndAttrBlock,
      @NonNull ImageView attributesHit, @NonNull ImageView attributesNew,
      @NonNull MaterialCardView imageLayout, @NonNull LinearLayout itemBody,
      @NonNull TextView itemDescription, @NonNull TextView itemName,
      @NonNull TextView itemPlaceholderText, @NonNull TextView itemPointsApplyable,
      @NonNull TextView itemPrice, @NonNull TextView itemPriceWithPromo,
      @NonNull TextView itemWeight, @NonNull EditText measureAmount,
      @NonNull TextView measureWarning, @NonNull AppCompatButton menuItemAdd,
      @NonNull TextView menuItemCount, @NonNull AppCompatButton menuItemRemove,
      @NonNull LinearLayout modifierMeasureBlock, @NonNull LinearLayout modifiersBlock,
      @NonNull ImageView nutritionInfo, @NonNull LinearLayout quantityBlock,
      @NonNull TextView quantityByStopList, @NonNull NestedScrollView scrollBlock,
      @NonNull FlexboxLayout tagsLayout, @NonNull LinearLayout textLayout,
      @NonNull ViewPager viewPager, @NonNull LinearLayout weightAllergensAttrBlock) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.allergensAndAttrBlock = allergensAndAttrBlock;
    this.attributesHit = attributesHit;
    this.attributesNew = attributesNew;
    this.imageLayout = imageLayout;
    this.itemBody = itemBody;
    this.itemDescription = itemDescription;
    this.itemName = itemName;
    this.itemPlaceholderText = itemPlaceholderText;
    this.itemPointsApplyable = itemPointsApplyable;
    this.itemPrice = itemPrice;
    this.itemPriceWithPromo = itemPriceWithPromo;
    this.itemWeight = itemWeight;
    this.measureAmount = measureAmount;
    this.measureWarning = measureWarning;
    this.menuItemAdd = menuItemAdd;
    this.menuItemCount = menuItemCount;
    this.menuItemRemove = menuItemRemove;
    this.modifierMeasureBlock = modifierMeasureBlock;
    this.modifiersBlock = modifiersBlock;
    this.nutritionInfo = nutritionInfo;
    this.quantityBlock = quantityBlock;
    this.quantityByStopList = quantityByStopList;
    this.scrollBlock = scrollBlock;
    this.tagsLayout = tagsLayout;
    this.textLayout = textLayout;
    this.viewPager = viewPager;
    this.weightAllergensAttrBlock = weightAllergensAttrBlock;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. The view is added by the check below, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.restaurant_f_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order of the constructor parameters. Each one resets id before calling
      // findViewById, so a break always leaves id naming the view just tried.
      id = R.id.add_button;
      AppCompatButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.allergens_and_attr_block;
      FlexboxLayout allergensAndAttrBlock = rootView.findViewById(id);
      if (allergensAndAttrBlock == null) {
        break missingId;
      }

      id = R.id.attributes_hit;
      ImageView attributesHit = rootView.findViewById(id);
      if (attributesHit == null) {
        break missingId;
      }

      id = R.id.attributes_new;
      ImageView attributesNew = rootView.findViewById(id);
      if (attributesNew == null) {
        break missingId;
      }

      // This id is camelCase while its neighbours use underscores. The lookup uses exactly
      // R.id.imageLayout, so the layout must declare that spelling.
      id = R.id.imageLayout;
      MaterialCardView imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.item_body;
      LinearLayout itemBody = rootView.findViewById(id);
      if (itemBody == null) {
        break missingId;
      }

      id = R.id.item_description;
      TextView itemDescription = rootView.findViewById(id);
      if (itemDescription == null) {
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

      id = R.id.item_points_applyable;
      TextView itemPointsApplyable = rootView.findViewById(id);
      if (itemPointsApplyable == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_priceWithPromo;
      TextView itemPriceWithPromo = rootView.findViewById(id);
      if (itemPriceWithPromo == null) {
        break missingId;
      }

      id = R.id.item_weight;
      TextView itemWeight = rootView.findViewById(id);
      if (itemWeight == null) {
        break missingId;
      }

      // A view with this id that is not an EditText throws ClassCastException on this assignment
      // instead of reaching the missing-view message.
      id = R.id.measureAmount;
      EditText measureAmount = rootView.findViewById(id);
      if (measureAmount == null) {
        break missingId;
      }

      id = R.id.measure_warning;
      TextView measureWarning = rootView.findViewById(id);
      if (measureWarning == null) {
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

      id = R.id.modifier_measure_block;
      LinearLayout modifierMeasureBlock = rootView.findViewById(id);
      if (modifierMeasureBlock == null) {
        break missingId;
      }

      id = R.id.modifiers_block;
      LinearLayout modifiersBlock = rootView.findViewById(id);
      if (modifiersBlock == null) {
        break missingId;
      }

      // If the layout lacked both nutrition_info and scroll_block, the message would name
      // nutrition_info, since that lookup comes first.
      id = R.id.nutrition_info;
      ImageView nutritionInfo = rootView.findViewById(id);
      if (nutritionInfo == null) {
        break missingId;
      }

      id = R.id.quantityBlock;
      LinearLayout quantityBlock = rootView.findViewById(id);
      if (quantityBlock == null) {
        break missingId;
      }

      id = R.id.quantity_by_stop_list;
      TextView quantityByStopList = rootView.findViewById(id);
      if (quantityByStopList == null) {
        break missingId;
      }

      id = R.id.scroll_block;
      NestedScrollView scrollBlock = rootView.findViewById(id);
      if (scrollBlock == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      FlexboxLayout tagsLayout = rootView.findViewById(id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.weight_allergens_attr_block;
      LinearLayout weightAllergensAttrBlock = rootView.findViewById(id);
      if (weightAllergensAttrBlock == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all 28 lookups have succeeded, so a missing
      // child is reported ahead of a wrong root type.
      return new RestaurantMenuItemBinding((FrameLayout) rootView, addButton,
          allergensAndAttrBlock, attributesHit, attributesNew, imageLayout, itemBody,
          itemDescription, itemName, itemPlaceholderText, itemPointsApplyable, itemPrice,
          itemPriceWithPromo, itemWeight, measureAmount, measureWarning, menuItemAdd, menuItemCount,
          menuItemRemove, modifierMeasureBlock, modifiersBlock, nutritionInfo, quantityBlock,
          quantityByStopList, scrollBlock, tagsLayout, textLayout, viewPager,
          weightAllergensAttrBlock);
    }
    // Each of the 28 checks leaves the block with id set to its own lookup. The message therefore
    // names the first absent view, for example R.id.quantityBlock if everything before it was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
