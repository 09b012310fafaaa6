/*
 * Inflates or wraps the order_li_payment_promoted layout and exposes its details text, icon, title
 * and the LinearLayout root again as container. bind looks up details from the app's R class but
 * icon and title from com.facebook.core.R, so the layout must use those library ids for the two
 * views. The root is cast to LinearLayout between the icon and title lookups. That placement
 * decides whether a broken layout throws a ClassCastException or the missing-view
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderPaymentPromotedItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  private OrderPaymentPromotedItemBinding(@NonNull LinearLayout rootView, @NonNull TextView details,
      @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.icon = icon;
    this.container = container;
    this.title = title;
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
  public static OrderPaymentPromotedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPaymentPromotedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_payment_promoted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPaymentPromotedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      // findViewById matches on the integer id alone, so the icon view in the layout must carry
      // this library id, not an app id of the same name.
      id = com.facebook.core.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Cast here, before the title lookup, so a non-LinearLayout root with no title fails with a
      // ClassCastException, not the missing-view error. container and getRoot() are the same
      // object.
      LinearLayout container = (LinearLayout) rootView;

      id = com.facebook.core.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new OrderPaymentPromotedItemBinding((LinearLayout) rootView, details, icon, container,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
