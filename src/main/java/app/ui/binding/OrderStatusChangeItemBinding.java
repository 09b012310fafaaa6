/*
 * Inflates order_li_status_change, a LinearLayout row with three text views for a status name,
 * reason and time, and exposes them with the root as container. bind resolves the three children
 * in that order and builds the binding only when all are present, throwing a NullPointerException
 * with the missing resource name otherwise.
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

public final class OrderStatusChangeItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusName;

  @NonNull
  public final TextView statusReason;

  @NonNull
  public final TextView statusTime;

  @NonNull
  public final LinearLayout container;

  private OrderStatusChangeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statusName, @NonNull TextView statusReason, @NonNull TextView statusTime,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.statusName = statusName;
    this.statusReason = statusReason;
    this.statusTime = statusTime;
    this.container = container;
  }

  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatusChangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStatusChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the row itself is returned to bind; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.order_li_status_change, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusChangeItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // The lookup order fixes which id is reported: with both reason and time absent,
    // order_statusReason is named.
    missingId: {
      id = R.id.order_statusName;
      TextView statusName = (TextView) rootView.findViewById(id);
      if (statusName == null) {
        break missingId;
      }

      id = R.id.order_statusReason;
      TextView statusReason = (TextView) rootView.findViewById(id);
      if (statusReason == null) {
        break missingId;
      }

      id = R.id.order_statusTime;
      TextView statusTime = (TextView) rootView.findViewById(id);
      if (statusTime == null) {
        break missingId;
      }

      // container is the same LinearLayout as rootView. A root of another type throws
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new OrderStatusChangeItemBinding((LinearLayout) rootView, statusName, statusReason,
          statusTime, container);
    }
    // id holds the id of the failed lookup, such as order_statusTime when only the time view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
