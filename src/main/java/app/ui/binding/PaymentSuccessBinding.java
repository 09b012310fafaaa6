/*
 * Binds the payment success screen: a FrameLayout root with an included approximate-order section,
 * a button, content and loading containers, and text and image views. inflate builds and
 * optionally attaches the tree, then calls bind. bind looks up each child in order, wraps the
 * included section in its own binding as soon as it is found, and stops at the first absent id
 * with a NullPointerException naming it. Otherwise it stores every view, plus the nested binding,
 * in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class PaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field holds a nested binding built by OrderApproximateBinding.bind from the included
   * view, not a raw view.
   */
  @NonNull
  public final OrderApproximateBinding approximate;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final RelativeLayout contentUi;

  @NonNull
  public final TextView customText;

  @NonNull
  public final LinearLayout loadingUi;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView statusOk;

  @NonNull
  public final TextView title;

  /**
   * Same-typed parameters (customText, price and title are all TextViews) are positional. Swapping
   * them compiles but wires the wrong views.
   */
  private PaymentSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull OrderApproximateBinding approximate, @NonNull AppCompatButton button,
      @NonNull RelativeLayout contentUi, @NonNull TextView customText,
      @NonNull LinearLayout loadingUi, @NonNull TextView price, @NonNull ImageView statusOk,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.approximate = approximate;
    this.button = button;
    this.contentUi = contentUi;
    this.customText = customText;
    this.loadingUi = loadingUi;
    this.price = price;
    this.statusOk = statusOk;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so that bind receives the screen root. The parent, when
    // given, is attached to below.
    View root = inflater.inflate(R.layout.order_f_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.approximate;
      // The included section is found as a plain View, since its own binding checks its inner
      // views.
      View approximate = rootView.findViewById(id);
      if (approximate == null) {
        break missingId;
      }
      // The nested bind runs immediately, before button and the later ids are checked. Anything it
      // throws propagates from this line and skips the remaining lookups.
      OrderApproximateBinding binding_approximate = OrderApproximateBinding.bind(approximate);

      // The button and title ids come from library R classes. findViewById matches only their
      // integer values.
      id = com.facebook.login.R.id.button;
      AppCompatButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content_ui;
      RelativeLayout contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.custom_text;
      TextView customText = rootView.findViewById(id);
      if (customText == null) {
        break missingId;
      }

      id = R.id.loading_ui;
      // loading_ui is bound here as a LinearLayout. A view of another class under that id fails
      // the implicit cast with ClassCastException.
      LinearLayout loadingUi = rootView.findViewById(id);
      if (loadingUi == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.status_ok;
      ImageView statusOk = rootView.findViewById(id);
      if (statusOk == null) {
        break missingId;
      }

      id = com.facebook.core.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast comes last. A root of another class containing every id throws
      // ClassCastException here, after the nested binding has already been built.
      return new PaymentSuccessBinding((FrameLayout) rootView, binding_approximate, button,
          contentUi, customText, loadingUi, price, statusOk, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
