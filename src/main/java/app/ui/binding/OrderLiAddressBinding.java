/*
 * Binds the order_li_address row: a LinearLayout root, held both privately and as the public
 * layout field, with name and number texts and an image. Views come from inflate or from a
 * caller-supplied root, and bind resolves the three children before building the binding.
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

public final class OrderLiAddressBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView rowCardName;

  @NonNull
  public final TextView rowCardNumber;

  @NonNull
  public final ImageView rowImage;

  private OrderLiAddressBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout layout, @NonNull TextView rowCardName,
      @NonNull TextView rowCardNumber, @NonNull ImageView rowImage) {
    // rootLayout and layout are the same object, both coming from the single root cast in bind.
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.rowCardName = rowCardName;
    this.rowCardNumber = rowCardNumber;
    this.rowImage = rowImage;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static OrderLiAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLiAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout params to the inflater; the view is attached by hand below,
    // which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.order_li_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLiAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if every child is present.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.rowCardName_text;
      TextView rowCardName = rootView.findViewById(id);
      if (rowCardName == null) {
        break missingId;
      }

      id = R.id.rowCardNumber_text;
      TextView rowCardNumber = rootView.findViewById(id);
      if (rowCardNumber == null) {
        break missingId;
      }

      id = R.id.row_image;
      ImageView rowImage = rootView.findViewById(id);
      if (rowImage == null) {
        break missingId;
      }

      return new OrderLiAddressBinding((LinearLayout) rootView, layout, rowCardName,
          rowCardNumber, rowImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
