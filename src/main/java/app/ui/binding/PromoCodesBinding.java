/*
 * Binds a promo code screen whose RelativeLayout root holds a confirm button and a RecyclerView.
 * bind resolves the button before the list, so a layout missing both reports the button's id, and
 * it returns a binding only when both children exist. The inflate overloads differ only in whether
 * a parent is used and whether the root is attached to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class PromoCodesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton promoCodesConfirmButton;

  @NonNull
  public final RecyclerView promoCodesRecyclerView;

  private PromoCodesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton promoCodesConfirmButton,
      @NonNull RecyclerView promoCodesRecyclerView) {
    this.rootView = rootView;
    this.promoCodesConfirmButton = promoCodesConfirmButton;
    this.promoCodesRecyclerView = promoCodesRecyclerView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that bind always receives the inflated root itself;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.order_f_promo_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodesBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one ends in an exception naming its id.
    int id;
    missingId: {
      id = R.id.promo_codes_confirm_button;
      AppCompatButton promoCodesConfirmButton = rootView.findViewById(id);
      if (promoCodesConfirmButton == null) {
        break missingId;
      }

      // Reached only after the button was found, so a missing list reports
      // promo_codes_recycler_view in the exception.
      id = R.id.promo_codes_recycler_view;
      RecyclerView promoCodesRecyclerView = rootView.findViewById(id);
      if (promoCodesRecyclerView == null) {
        break missingId;
      }

      // The RelativeLayout cast is done last, after both lookups.
      return new PromoCodesBinding((RelativeLayout) rootView, promoCodesConfirmButton,
          promoCodesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
