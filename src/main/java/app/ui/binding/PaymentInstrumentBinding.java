/*
 * Binds the payment_f_payment_instrument layout: a FrameLayout root containing one RecyclerView
 * for the instrument list. bind has a single required child, so it either returns a complete
 * binding or throws naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class PaymentInstrumentBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView paymentInstrumentList;

  private PaymentInstrumentBinding(@NonNull FrameLayout rootLayout,
      @NonNull RecyclerView paymentInstrumentList) {
    this.rootLayout = rootLayout;
    this.paymentInstrumentList = paymentInstrumentList;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PaymentInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params during inflation; adding the view happens below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_f_payment_instrument, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentInstrumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here id is assigned only on the failure path, just before the break, so it is always set
      // when the code after the block reads it.
      RecyclerView paymentInstrumentList = rootView.findViewById(R.id.payment_instrumentList);
      if (paymentInstrumentList == null) {
        id = R.id.payment_instrumentList;
        break missingId;
      }

      return new PaymentInstrumentBinding((FrameLayout) rootView, paymentInstrumentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
