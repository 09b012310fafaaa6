/*
 * Wraps the order_promo_header layout, a LinearLayout row showing a promo name and its maximum
 * quantity. inflate creates the row and passes it to bind, which casts the root first and then
 * looks up the two text views in order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderPromoHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView maxQuantity;

  @NonNull
  public final TextView nameText;

  private OrderPromoHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView maxQuantity, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.root = root;
    this.maxQuantity = maxQuantity;
    this.nameText = nameText;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPromoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPromoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_promo_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPromoHeaderBinding bind(@NonNull View rootView) {
    LinearLayout root = (LinearLayout) rootView;

    // Lookups run quantity first, then name. If both are missing, only promo_max_quantity is
    // reported, since the block is left at the first null.
    int id;
    missingId: {
      id = R.id.promo_max_quantity;
      TextView maxQuantity = rootView.findViewById(id);
      if (maxQuantity == null) {
        break missingId;
      }

      id = R.id.promo_name_text_view;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new OrderPromoHeaderBinding((LinearLayout) rootView, root, maxQuantity, nameText);
    }
    // Reached only through break, with id holding the missing view's id, which getResourceName
    // turns into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
