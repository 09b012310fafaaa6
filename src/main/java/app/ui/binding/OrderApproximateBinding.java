/*
 * Binds a LinearLayout-rooted layout with three TextViews: an approximate date, an approximate
 * time and a takeout label. The inflate overloads create the view and pass it to bind. bind looks
 * each child up in a fixed order inside a labeled block. Any miss jumps out of the block and ends
 * in a NullPointerException naming the missing id, while a full match builds the holder.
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

public final class OrderApproximateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approximateDate;

  @NonNull
  public final TextView approximateTime;

  @NonNull
  public final TextView takeoutLabel;

  private OrderApproximateBinding(@NonNull LinearLayout rootView, @NonNull TextView approximateDate,
      @NonNull TextView approximateTime, @NonNull TextView takeoutLabel) {
    this.rootView = rootView;
    this.approximateDate = approximateDate;
    this.approximateTime = approximateTime;
    this.takeoutLabel = takeoutLabel;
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
  public static OrderApproximateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderApproximateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root proper layout params.
    // Attaching is left to the attachToParent check.
    View root = inflater.inflate(R.layout.order_approximate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderApproximateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the constructor and leaves id set to the lookup that failed. For example, if
    // approximate_time is absent, id equals R.id.approximate_time and the message names that
    // resource. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.approximate_date;
      TextView approximateDate = rootView.findViewById(id);
      if (approximateDate == null) {
        break missingId;
      }

      id = R.id.approximate_time;
      TextView approximateTime = rootView.findViewById(id);
      if (approximateTime == null) {
        break missingId;
      }

      // The takeout label is looked up by the order_expecting_time_takeout_label id. The field
      // name does not match the id, so a layout change must keep this exact id.
      id = R.id.order_expecting_time_takeout_label;
      TextView takeoutLabel = rootView.findViewById(id);
      if (takeoutLabel == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A missing child is therefore
      // reported before a wrong root type could raise ClassCastException.
      return new OrderApproximateBinding((LinearLayout) rootView, approximateDate, approximateTime,
          takeoutLabel);
    }
    // This is reached only through a break, so id always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
