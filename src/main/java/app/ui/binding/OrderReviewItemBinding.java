/*
 * Binds the order_li_review list item: an icon, a title and a rating bar inside a LinearLayout
 * root, which is also exposed as the field root. bind takes the icon and title IDs from another
 * package's R class and the rating bar ID from the app's, and throws on the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.core.R;

public final class OrderReviewItemBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final RatingBar orderRating;

  /**
   * Same object as rootView. This public field gives callers the root without calling
   * getRootLayout.
   */
  public final LinearLayout root;

  public final TextView title;

  private OrderReviewItemBinding(LinearLayout rootView, ImageView icon,
      RatingBar orderRating, LinearLayout root, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.orderRating = orderRating;
    this.root = root;
    this.title = title;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static OrderReviewItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderReviewItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.yumasoft.ypos.aist.customer.R.layout.order_li_review, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderReviewItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.yumasoft.ypos.aist.customer.R.id.order_rating;
      RatingBar orderRating = rootView.findViewById(id);
      if (orderRating == null) {
        break missingId;
      }

      // This cast sits between lookups and does not change id, so a failure here surfaces as
      // ClassCastException, not the missing-ID message.
      LinearLayout root = (LinearLayout) rootView;

      // id is reassigned before each lookup, so a missing title is reported by its own resource
      // name rather than the rating bar's.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new OrderReviewItemBinding((LinearLayout) rootView, icon, orderRating, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
