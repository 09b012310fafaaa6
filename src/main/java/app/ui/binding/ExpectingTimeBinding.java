/*
 * Binds the expecting-time layout, a linear layout holding two text labels and an image, to typed
 * fields. inflate creates the layout from its resource and passes the root to bind. bind looks up
 * each child by ID and either returns a binding holding all three or throws, naming the first one
 * it could not find. Callers then read the views through the fields without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class ExpectingTimeBinding {
  private final LinearLayout rootView;

  public final TextView orderDetailsLabelExpectingTime;

  public final ImageView orderExpectingTimeAva;

  public final TextView orderLabelExpectingTime;

  private ExpectingTimeBinding(final LinearLayout rootView,
      final TextView orderDetailsLabelExpectingTime,
      final ImageView orderExpectingTimeAva,
      final TextView orderLabelExpectingTime) {
    this.rootView = rootView;
    this.orderDetailsLabelExpectingTime = orderDetailsLabelExpectingTime;
    this.orderExpectingTimeAva = orderExpectingTimeAva;
    this.orderLabelExpectingTime = orderLabelExpectingTime;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Returns the same object as getRootView, widened to View for callers that need only the generic
   * root.
   */
  public View getRoot() {
    return rootView;
  }

  public static ExpectingTimeBinding bind(final View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the view that was
    // absent.
    int id;
    // Breaking out of this labeled block skips the return and falls to the error path. Lookups run
    // in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.order_details_label_expecting_time;
      final TextView orderDetailsLabelExpectingTime = rootView.findViewById(id);
      if (orderDetailsLabelExpectingTime == null) {
        break missingId;
      }
      id = R.id.order_expecting_time_ava;
      final ImageView orderExpectingTimeAva = rootView.findViewById(id);
      if (orderExpectingTimeAva == null) {
        break missingId;
      }
      id = R.id.order_label_expecting_time;
      final TextView orderLabelExpectingTime = rootView.findViewById(id);
      if (orderLabelExpectingTime == null) {
        break missingId;
      }
      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here even when every child was found.
      return new ExpectingTimeBinding((LinearLayout) rootView, orderDetailsLabelExpectingTime,
          orderExpectingTimeAva, orderLabelExpectingTime);
    }
    // getResourceName returns the full package:type/entry name. For example, a missing
    // order_expecting_time_ava gives a message ending in :id/order_expecting_time_ava.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ExpectingTimeBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExpectingTimeBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout parameters here; adding to it happens below, and attachToParent
    // true with a null parent throws on addView.
    final View root = inflater.inflate(R.layout.order_expecting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
