/*
 * Inflates a map balloon that shows a delivery zone and exposes its card, close button, price,
 * minimum order sum and store name views. Bind finds the five children in a fixed order and stops
 * at the first missing one. It throws a NullPointerException built from that ID's resource name.
 * The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yumasoft.ypos.aist.customer.R;

public final class DeliveryZoneBalloonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CardView, ImageView and TextView fields are plain references into the inflated tree. They are
   * only valid while the caller keeps that tree.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView closeBalloon;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final TextView minSumForDelivery;

  @NonNull
  public final TextView storeName;

  private DeliveryZoneBalloonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView closeBalloon,
      @NonNull TextView deliveryPrice, @NonNull TextView minSumForDelivery,
      @NonNull TextView storeName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeBalloon = closeBalloon;
    this.deliveryPrice = deliveryPrice;
    this.minSumForDelivery = minSumForDelivery;
    this.storeName = storeName;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DeliveryZoneBalloonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryZoneBalloonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false whatever attachToParent is, so parent only provides layout params
    // here. AddView below does the real attaching.
    View root = inflater.inflate(R.layout.yandex_map_balloon_delivery_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryZoneBalloonBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is card_view, close_balloon, delivery_price, min_sum_for_delivery,
    // store_name. If several are missing, only the first one in this order is reported. For
    // example, if both price views are absent, the message names delivery_price.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close_balloon;
      ImageView closeBalloon = rootView.findViewById(id);
      if (closeBalloon == null) {
        break missingId;
      }

      id = R.id.delivery_price;
      TextView deliveryPrice = rootView.findViewById(id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.min_sum_for_delivery;
      TextView minSumForDelivery = rootView.findViewById(id);
      if (minSumForDelivery == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = rootView.findViewById(id);
      if (storeName == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new DeliveryZoneBalloonBinding((ConstraintLayout) rootView, cardView, closeBalloon,
          deliveryPrice, minSumForDelivery, storeName);
    }
    // Shared failure path. Id still holds the ID of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
