/*
 * Binds the order store row: a FrameLayout root with details text, an icon, a logo placeholder
 * label, a selectable row container, a separator and a title. inflate builds and optionally
 * attaches the row, then calls bind. bind looks up the six children in order and either stores
 * them in final fields or throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderStoreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView storeLogoPlaceholder;

  @NonNull
  public final LinearLayout selectableRow;

  /**
   * Typed as plain View, so any view class with the separator id is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  private OrderStoreItemBinding(@NonNull FrameLayout rootView, @NonNull TextView details,
      @NonNull ImageView icon, @NonNull TextView storeLogoPlaceholder,
      @NonNull LinearLayout selectableRow, @NonNull View separator, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.icon = icon;
    this.storeLogoPlaceholder = storeLogoPlaceholder;
    this.selectableRow = selectableRow;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is a separate step, so the inflated
    // row root always reaches bind.
    View root = inflater.inflate(R.layout.order_li_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStoreItemBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by name.
    int id;
    // A break leaves this block with id set to the lookup that failed, and the code after the
    // block builds the error from that id.
    missingId: {
      id = R.id.details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      // icon and title are looked up with ids from a library's R class rather than the app's.
      // findViewById matches only the integer value, so the layout's views must carry ids equal to
      // these constants.
      id = com.facebook.core.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.order_storeLogoPlaceholder;
      TextView storeLogoPlaceholder = rootView.findViewById(id);
      if (storeLogoPlaceholder == null) {
        break missingId;
      }

      id = R.id.selectableRow;
      LinearLayout selectableRow = rootView.findViewById(id);
      if (selectableRow == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = com.facebook.core.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all six lookups. A root of another class containing every
      // id throws ClassCastException here.
      return new OrderStoreItemBinding((FrameLayout) rootView, details, icon, storeLogoPlaceholder,
          selectableRow, separator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, not the raw integer, so the
    // absent view can be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
