/*
 * Binds the home-screen points row: the points card, a square barcode image with its own card, and
 * the points label and quantity texts. inflate builds the tree, and bind looks up all five views
 * by ID before the private constructor stores them. The root must be a LinearLayout, which getRoot
 * and getRootView return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenPointsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView homescreenPointLayout;

  @NonNull
  public final SquareImageView barcodeImage;

  @NonNull
  public final CardView barcodeCard;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsQty;

  /**
   * Called only from bind once all five views are found.
   */
  private HomeScreenPointsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView homescreenPointLayout, @NonNull SquareImageView barcodeImage,
      @NonNull CardView barcodeCard, @NonNull TextView points, @NonNull TextView pointsQty) {
    this.rootView = rootView;
    this.homescreenPointLayout = homescreenPointLayout;
    this.barcodeImage = barcodeImage;
    this.barcodeCard = barcodeCard;
    this.points = points;
    this.pointsQty = pointsQty;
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
  public static HomeScreenPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root, which bind expects; a parent only
    // lends LayoutParams here.
    View root = inflater.inflate(R.layout.home_screen_points_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenPointsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // If the barcode image is missing, the search stops before the barcode card and text views are
    // tried, so the message names homescreen_small_barcode even when those are missing too.
    missingId: {
      id = R.id.homescreen_point_layout;
      CardView homescreenPointLayout = rootView.findViewById(id);
      if (homescreenPointLayout == null) {
        break missingId;
      }

      id = R.id.homescreen_small_barcode;
      SquareImageView barcodeImage = rootView.findViewById(id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.homescreen_small_barcode_view;
      CardView barcodeCard = rootView.findViewById(id);
      if (barcodeCard == null) {
        break missingId;
      }

      id = R.id.text_points;
      TextView points = rootView.findViewById(id);
      if (points == null) {
        break missingId;
      }

      id = R.id.text_points_qty;
      TextView pointsQty = rootView.findViewById(id);
      if (pointsQty == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check; a root of another type fails here with
      // ClassCastException.
      return new HomeScreenPointsBinding((LinearLayout) rootView, homescreenPointLayout, barcodeImage,
          barcodeCard, points, pointsQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
