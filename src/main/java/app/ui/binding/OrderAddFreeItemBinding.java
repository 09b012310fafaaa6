/*
 * Collects the ten child views of the order_add_free_item row (labels, the add and remove
 * ScalingButtons, the counter, the image card, the modifier icon and texts, and a separator) under
 * its RelativeLayout root. Callers either inflate the layout or pass an existing view to bind;
 * both paths run the same lookups, so a returned binding never has a null field. bind checks the
 * children one by one, stops at the first that is absent and reports its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.ScalingButton;
import com.yumasoft.ypos.aist.customer.R;

public final class OrderAddFreeItemBinding {
  /**
   * Kept private and typed as RelativeLayout; getRoot returns the same object widened to View.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView auxLabel;

  @NonNull
  public final ScalingButton commonModifierAdd;

  @NonNull
  public final ScalingButton commonModifierRemove;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final CardView itemImageLayout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView modifierIcon;

  @NonNull
  public final TextView modifierPlaceholder;

  @NonNull
  public final TextView modifiersCount;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private OrderAddFreeItemBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView auxLabel,
      @NonNull ScalingButton commonModifierAdd, @NonNull ScalingButton commonModifierRemove,
      @NonNull LinearLayout counter, @NonNull CardView itemImageLayout,
      @NonNull TextView itemName, @NonNull ImageView modifierIcon,
      @NonNull TextView modifierPlaceholder, @NonNull TextView modifiersCount,
      @NonNull View separator) {
    this.rootLayout = rootLayout;
    this.auxLabel = auxLabel;
    this.commonModifierAdd = commonModifierAdd;
    this.commonModifierRemove = commonModifierRemove;
    this.counter = counter;
    this.itemImageLayout = itemImageLayout;
    this.itemName = itemName;
    this.modifierIcon = modifierIcon;
    this.modifierPlaceholder = modifierPlaceholder;
    this.modifiersCount = modifiersCount;
    this.separator = separator;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static OrderAddFreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAddFreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to create layout params and does not attach; the addView
    // below does that and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.order_add_free_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAddFreeItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step assigns it before calling findViewById, so
    // after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.aux_label;
      TextView auxLabel = rootView.findViewById(id);
      if (auxLabel == null) {
        break missingId;
      }

      // Lookups run in this order, so when several ids are absent only the first is reported; for
      // example with both counter and separator missing, the message names counter.
      id = R.id.commonModifierAdd;
      ScalingButton commonModifierAdd = rootView.findViewById(id);
      if (commonModifierAdd == null) {
        break missingId;
      }

      id = R.id.commonModifierRemove;
      ScalingButton commonModifierRemove = rootView.findViewById(id);
      if (commonModifierRemove == null) {
        break missingId;
      }

      id = R.id.counter;
      LinearLayout counter = rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.item_imageLayout;
      CardView itemImageLayout = rootView.findViewById(id);
      if (itemImageLayout == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.modifier_icon;
      ImageView modifierIcon = rootView.findViewById(id);
      if (modifierIcon == null) {
        break missingId;
      }

      id = R.id.modifier_placeholder;
      TextView modifierPlaceholder = rootView.findViewById(id);
      if (modifierPlaceholder == null) {
        break missingId;
      }

      id = R.id.modifiersCount;
      TextView modifiersCount = rootView.findViewById(id);
      if (modifiersCount == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeds, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view message.
      return new OrderAddFreeItemBinding((RelativeLayout) rootView, auxLabel, commonModifierAdd,
          commonModifierRemove, counter, itemImageLayout, itemName, modifierIcon,
          modifierPlaceholder, modifiersCount, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
