/*
 * Inflates order_f_add_promo_code and binds a button and an edit text under a RelativeLayout root.
 * The inflate overloads inflate without attaching, optionally add the view to the parent, then
 * call bind. bind resolves both children by id and throws a NullPointerException with the resource
 * name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class AddPromoCodeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton promoCodeDone;

  @NonNull
  public final EditText promoCodeValue;

  private AddPromoCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton promoCodeDone, @NonNull EditText promoCodeValue) {
    this.rootView = rootView;
    this.promoCodeDone = promoCodeDone;
    this.promoCodeValue = promoCodeValue;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static AddPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the inflated root, not the parent, as the view passed to
    // bind.
    View root = inflater.inflate(R.layout.order_f_add_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPromoCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if both ids are absent the error names promoCode_done.
      id = R.id.promoCode_done;
      AppCompatButton promoCodeDone = rootView.findViewById(id);
      if (promoCodeDone == null) {
        break missingId;
      }

      id = R.id.promoCode_value;
      EditText promoCodeValue = rootView.findViewById(id);
      if (promoCodeValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new AddPromoCodeBinding((RelativeLayout) rootView, promoCodeDone, promoCodeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
