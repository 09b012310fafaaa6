/*
 * Inflates modifier_non_plural, a FrameLayout whose tree holds nine required child views,
 * including a circle check view, a square image, several text views and a MaterialCardView, and
 * exposes each as a typed field. bind looks up all nine by id in a fixed order and throws a
 * NullPointerException naming the first one missing, so callers can rely on every field being
 * non-null. The card is found by its own id, separately from the root, and getRoot returns the
 * FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.mirotra.customer.core.common.views.CircleView;
import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class ModifierNonPluralBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleView check;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView nutritionInfo;

  @NonNull
  public final TextView outOfStock;

  @NonNull
  public final TextView quantityByStopList;

  @NonNull
  public final MaterialCardView rootLayout;

  private ModifierNonPluralBinding(@NonNull FrameLayout rootView, @NonNull CircleView check,
      @NonNull SquareImageView image, @NonNull TextView placeholder, @NonNull TextView price,
      @NonNull TextView name, @NonNull ImageView nutritionInfo, @NonNull TextView outOfStock,
      @NonNull TextView quantityByStopList, @NonNull MaterialCardView rootLayout) {
    this.rootView = rootView;
    this.check = check;
    this.image = image;
    this.placeholder = placeholder;
    this.price = price;
    this.name = name;
    this.nutritionInfo = nutritionInfo;
    this.outOfStock = outOfStock;
    this.quantityByStopList = quantityByStopList;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifierNonPluralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifierNonPluralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the FrameLayout root that bind expects;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.modifier_non_plural, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifierNonPluralBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Lookups run check first and root_layout last, and the first null ends the block with id
    // naming that view.
    missingId: {
      id = R.id.modifier_check;
      // Each cast assumes the layout declares that view type. A view of another type under the id
      // throws ClassCastException rather than the missing-view error.
      CircleView check = (CircleView) rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.modifier_image;
      SquareImageView image = (SquareImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.modifier_placeholder;
      TextView placeholder = (TextView) rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.modifier_price;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nutrition_info;
      ImageView nutritionInfo = (ImageView) rootView.findViewById(id);
      if (nutritionInfo == null) {
        break missingId;
      }

      id = R.id.out_of_stock;
      TextView outOfStock = (TextView) rootView.findViewById(id);
      if (outOfStock == null) {
        break missingId;
      }

      id = R.id.quantity_by_stop_list;
      TextView quantityByStopList = (TextView) rootView.findViewById(id);
      if (quantityByStopList == null) {
        break missingId;
      }

      id = R.id.root_layout;
      // The card is resolved by its id like the other children, separately from the root cast in
      // the return below.
      MaterialCardView rootLayout = (MaterialCardView) rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root cast to FrameLayout throws ClassCastException for any other root type.
      return new ModifierNonPluralBinding((FrameLayout) rootView, check, image, placeholder, price,
          name, nutritionInfo, outOfStock, quantityByStopList, rootLayout);
    }
    // With the first eight views found and root_layout absent, id is root_layout and the message
    // reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
