/*
 * Binds a payment-instrument list row made of a card name, a card number and an image. inflate
 * builds the row, and bind finds the three child views by ID; the root LinearLayout is also
 * exposed as rootRow. getRoot, getRootView and rootRow all refer to the same view.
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

public final class OrderLiPaymentInstrumentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, cast in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout rootRow;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final ImageView image;

  private OrderLiPaymentInstrumentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootRow,
      @NonNull TextView cardName, @NonNull TextView cardNumber, @NonNull ImageView image) {
    this.rootView = rootView;
    this.rootRow = rootRow;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.image = image;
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
  public static OrderLiPaymentInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLiPaymentInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the row root is what bind receives.
    View root = inflater.inflate(R.layout.order_li_payment_instrument, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLiPaymentInstrumentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // Obtained by cast, so it cannot be missing and needs no check; a root that is not a
      // LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout rootRow = (LinearLayout) rootView;

      // The first ID checked, so a row missing all three children reports rowCardName_text.
      id = R.id.rowCardName_text;
      TextView cardName = rootView.findViewById(id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.rowCardNumber_text;
      TextView cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.row_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new OrderLiPaymentInstrumentBinding((LinearLayout) rootView, rootRow, cardName, cardNumber,
          image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
