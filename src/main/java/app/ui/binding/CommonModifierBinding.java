/*
 * Binds the restaurant_li_common_modifier item layout, whose root is a RelativeLayout, to twelve
 * public view fields. The inflate overloads inflate the layout, optionally add it to a parent and
 * call bind. bind finds eleven children by id in a fixed order. It reuses the root itself as
 * itemLayout, so that field needs no lookup and can never be the missing one. The first child not
 * found stops binding with a NullPointerException carrying that id's resource name.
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

public final class CommonModifierBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScalingButton commonModifierAdd;

  @NonNull
  public final ScalingButton commonModifierRemove;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final CardView itemImageLayout;

  /**
   * Holds the same object as the root, set in bind by casting rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView modifierIcon;

  @NonNull
  public final TextView modifierLabel;

  @NonNull
  public final TextView modifierPlaceholder;

  @NonNull
  public final TextView modifierPrice;

  @NonNull
  public final TextView modifierWeight;

  @NonNull
  public final TextView modifiersCount;

  /**
   * Typed as plain View, so any view class carrying the separator id satisfies bind.
   */
  @NonNull
  public final View separator;

  private CommonModifierBinding(@NonNull RelativeLayout rootView,
      @NonNull ScalingButton commonModifierAdd, @NonNull ScalingButton commonModifierRemove,
      @NonNull LinearLayout counter, @NonNull CardView itemImageLayout,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView modifierIcon,
      @NonNull TextView modifierLabel, @NonNull TextView modifierPlaceholder,
      @NonNull TextView modifierPrice, @NonNull TextView modifierWeight,
      @NonNull TextView modifiersCount, @NonNull View separator) {
    this.rootView = rootView;
    this.commonModifierAdd = commonModifierAdd;
    this.commonModifierRemove = commonModifierRemove;
    this.counter = counter;
    this.itemImageLayout = itemImageLayout;
    this.itemLayout = itemLayout;
    this.modifierIcon = modifierIcon;
    this.modifierLabel = modifierLabel;
    this.modifierPlaceholder = modifierPlaceholder;
    this.modifierPrice = modifierPrice;
    this.modifierWeight = modifierWeight;
    this.modifiersCount = modifiersCount;
    this.separator = separator;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static CommonModifierBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restaurant_li_common_modifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonModifierBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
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

      // This cast sits between lookups. A root that is not a RelativeLayout therefore throws
      // ClassCastException here, before modifier_icon and the later ids are checked.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.modifier_icon;
      ImageView modifierIcon = rootView.findViewById(id);
      if (modifierIcon == null) {
        break missingId;
      }

      id = R.id.modifier_label;
      TextView modifierLabel = rootView.findViewById(id);
      if (modifierLabel == null) {
        break missingId;
      }

      id = R.id.modifier_placeholder;
      TextView modifierPlaceholder = rootView.findViewById(id);
      if (modifierPlaceholder == null) {
        break missingId;
      }

      id = R.id.modifier_price;
      TextView modifierPrice = rootView.findViewById(id);
      if (modifierPrice == null) {
        break missingId;
      }

      id = R.id.modifier_weight;
      TextView modifierWeight = rootView.findViewById(id);
      if (modifierWeight == null) {
        break missingId;
      }

      id = R.id.modifiersCount;
      TextView modifiersCount = rootView.findViewById(id);
      if (modifiersCount == null) {
        break missingId;
      }

      // This is the last lookup. If only separator is absent, the message ends with
      // ":id/separator".
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as itemLayout.
      return new CommonModifierBinding((RelativeLayout) rootView, commonModifierAdd,
          commonModifierRemove, counter, itemImageLayout, itemLayout, modifierIcon, modifierLabel,
          modifierPlaceholder, modifierPrice, modifierWeight, modifiersCount, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
