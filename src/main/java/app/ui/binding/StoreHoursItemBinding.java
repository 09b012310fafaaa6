/*
 * Binds a store hours row: a RelativeLayout root with an open status image, a service type label
 * and a title. bind checks open_status, service_type and the title in that order, and throws
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreHoursItemBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView openStatus;

  public final TextView serviceType;

  public final TextView title;

  private StoreHoursItemBinding(RelativeLayout rootView, AppCompatImageView openStatus,
      TextView serviceType, TextView title) {
    this.rootView = rootView;
    this.openStatus = openStatus;
    this.serviceType = serviceType;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public View getRootView() {
    return getRoot();
  }

  public static StoreHoursItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.open_status;
      AppCompatImageView openStatus = rootView.findViewById(id);
      if (openStatus == null) {
        break missingId;
      }

      id = R.id.service_type;
      TextView serviceType = rootView.findViewById(id);
      if (serviceType == null) {
        break missingId;
      }

      // The title uses the platform id android.R.id.title rather than an app id. The layout must
      // declare that id for the title view, and a missing title is reported under the platform's
      // resource name.
      id = android.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new StoreHoursItemBinding((RelativeLayout) rootView, openStatus, serviceType, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static StoreHoursItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is the row itself, then adds it to parent when
   * attachToParent is true, which needs a non-null parent.
   */
  public static StoreHoursItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_li_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
