/*
 * Binds the order_li_add_address layout, rooted at a FrameLayout, to that root (exposed again as
 * container) and three children: two TextViews and an ImageView. inflate builds the tree and calls
 * bind, which checks each child by ID and throws with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderAddressItemBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root; bind casts the root rather than searching for it by ID.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView rowCardName;

  @NonNull
  public final TextView rowCardNumber;

  @NonNull
  public final ImageView rowImage;

  private OrderAddressItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView rowCardName, @NonNull TextView rowCardNumber, @NonNull ImageView rowImage) {
    this.rootView = rootView;
    this.container = container;
    this.rowCardName = rowCardName;
    this.rowCardNumber = rowCardNumber;
    this.rowImage = rowImage;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static OrderAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_li_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAddressItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any ID is assigned, but this step has no null check and cannot break, so id is
      // only read after a later lookup has set it. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;
      // From here on, id is set before each lookup so that a break leaves it naming the missing
      // view.
      id = R.id.rowCardName_text;
      TextView rowCardName = (TextView) rootView.findViewById(id);
      if (rowCardName == null) {
        break missingId;
      }

      id = R.id.rowCardNumber_text;
      TextView rowCardNumber = (TextView) rootView.findViewById(id);
      if (rowCardNumber == null) {
        break missingId;
      }

      id = R.id.row_image;
      ImageView rowImage = (ImageView) rootView.findViewById(id);
      if (rowImage == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container.
      return new OrderAddressItemBinding((FrameLayout) rootView, container, rowCardName,
          rowCardNumber, rowImage);
    }
    // getResourceName converts the stored numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
