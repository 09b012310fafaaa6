/*
 * Binds a modifier row: a RelativeLayout root holding an image card, an icon, label, placeholder,
 * price and weight texts, a selection indicator and a separator. bind looks up each child by id in
 * order and also exposes the root itself as rowLayout, so rowLayout and rootView are the same
 * object. A missing child stops the lookups and throws NullPointerException naming its id. inflate
 * builds the layout and hands its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.ScalingImageButton;
import com.yumasoft.ypos.aist.customer.R;

public final class ModifierItemBinding {
  private final RelativeLayout rootView;

  /**
   * A CardView, found by the id item_imageLayout.
   */
  public final CardView itemImage;

  public final RelativeLayout rowLayout;

  public final ImageView modifierIcon;

  public final TextView modifierLabel;

  public final TextView modifierPlaceholder;

  public final TextView modifierPrice;

  public final ScalingImageButton selectedIndicator;

  public final TextView modifierWeight;

  /**
   * Declared as a plain View, so any view type with the id separator satisfies the lookup.
   */
  public final View separator;

  private ModifierItemBinding(RelativeLayout rootView, CardView itemImage,
      RelativeLayout rowLayout, ImageView modifierIcon, TextView modifierLabel,
      TextView modifierPlaceholder, TextView modifierPrice, ScalingImageButton selectedIndicator,
      TextView modifierWeight, View separator) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.rowLayout = rowLayout;
    this.modifierIcon = modifierIcon;
    this.modifierLabel = modifierLabel;
    this.modifierPlaceholder = modifierPlaceholder;
    this.modifierPrice = modifierPrice;
    this.selectedIndicator = selectedIndicator;
    this.modifierWeight = modifierWeight;
    this.separator = separator;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public View getRootView() {
    return getRoot();
  }

  public static ModifierItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_imageLayout;
      CardView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A root that is not a RelativeLayout therefore
      // passes the item_imageLayout check and then throws ClassCastException here, rather than a
      // missing-id error.
      RelativeLayout rowLayout = (RelativeLayout) rootView;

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

      id = R.id.modifier_selectedIndicator;
      ScalingImageButton selectedIndicator = rootView.findViewById(id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.modifier_weight;
      TextView modifierWeight = rootView.findViewById(id);
      if (modifierWeight == null) {
        break missingId;
      }

      // Last lookup. If both modifier_weight and separator are missing, only modifier_weight is
      // reported, because it is checked first.
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      return new ModifierItemBinding((RelativeLayout) rootView, itemImage, rowLayout, modifierIcon,
          modifierLabel, modifierPlaceholder, modifierPrice, selectedIndicator, modifierWeight,
          separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ModifierItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the returned view is the row root and not parent, then
   * adds it to parent only when attachToParent is true. In that case parent must be non-null.
   */
  public static ModifierItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.restaurant_li_modifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
