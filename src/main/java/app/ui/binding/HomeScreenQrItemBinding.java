/*
 * Inflates or wraps the home_screen_qr_li layout and exposes its barcode image plus the root
 * layout under the name container. Both inflate overloads end in bind, which needs the
 * homescreen_barcode view and a LinearLayout root. The binding holds the root twice: once
 * privately for getRoot, and once as the public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenQrItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView barcodeImage;

  @NonNull
  public final LinearLayout container;

  private HomeScreenQrItemBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView barcodeImage, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.barcodeImage = barcodeImage;
    this.container = container;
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
  public static HomeScreenQrItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenQrItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_qr_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenQrItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.homescreen_barcode;
      // Assigning findViewById's result to a SquareImageView casts it, so a view with this id of
      // another type throws a ClassCastException rather than the missing-view error.
      SquareImageView barcodeImage = rootView.findViewById(id);
      if (barcodeImage == null) {
        break missingId;
      }

      // No lookup is done for container: it is the root cast to LinearLayout, so container and
      // getRoot() return the same object.
      LinearLayout container = (LinearLayout) rootView;

      return new HomeScreenQrItemBinding((LinearLayout) rootView, barcodeImage, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
