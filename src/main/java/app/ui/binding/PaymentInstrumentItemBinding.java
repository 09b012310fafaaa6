/*
 * Binds the order_li_payment_instrument_simple layout, a FrameLayout root with two text views and
 * an image. inflate builds the tree and passes it to bind. bind searches for each child by id and
 * either returns an instance with every field set or throws naming the first missing one.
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

public final class PaymentInstrumentItemBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root FrameLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final ImageView rowImage;

  private PaymentInstrumentItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView cardName, @NonNull TextView cardNumber,
      @NonNull ImageView rowImage) {
    this.rootView = rootView;
    this.container = container;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.rowImage = rowImage;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentInstrumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentInstrumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_payment_instrument_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentInstrumentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup and outside the id checks, so a root that is not a FrameLayout
      // raises ClassCastException instead of the missing-view message.
      FrameLayout container = (FrameLayout) rootView;

      // Searches run card name, then card number, then image. For example, with both the number
      // and the image absent, the message names rowCardNumber_text, because the break happens at
      // the second check.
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
      ImageView rowImage = rootView.findViewById(id);
      if (rowImage == null) {
        break missingId;
      }

      return new PaymentInstrumentItemBinding((FrameLayout) rootView, container, cardName,
          cardNumber, rowImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
