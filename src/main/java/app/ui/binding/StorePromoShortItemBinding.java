/*
 * Binds the store_li_promo_short layout, a FrameLayout root with two TextViews for promo details
 * and promo name. inflate builds the tree and hands it to bind, which finds both views by id and
 * throws if either is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class StorePromoShortItemBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both text fields are TextViews, so a layout that exchanges their ids still binds; only the ids
   * keep them apart.
   */
  @NonNull
  public final TextView promoDetails;

  @NonNull
  public final TextView promoName;

  private StorePromoShortItemBinding(@NonNull FrameLayout rootView, @NonNull TextView promoDetails,
      @NonNull TextView promoName) {
    this.rootView = rootView;
    this.promoDetails = promoDetails;
    this.promoName = promoName;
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
  public static StorePromoShortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorePromoShortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView below attaches when requested and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.store_li_promo_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorePromoShortItemBinding bind(@NonNull View rootView) {
    int id;
    // Details is searched before name, so if both are missing the message names
    // store_promoDetails.
    missingId: {
      id = R.id.store_promoDetails;
      TextView promoDetails = rootView.findViewById(id);
      if (promoDetails == null) {
        break missingId;
      }

      id = R.id.store_promoName;
      TextView promoName = rootView.findViewById(id);
      if (promoName == null) {
        break missingId;
      }

      return new StorePromoShortItemBinding((FrameLayout) rootView, promoDetails, promoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
