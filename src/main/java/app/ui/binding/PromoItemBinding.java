/*
 * Binds a promotion list item: a CardView root holding a title row, an image view, and texts for
 * the store name, the title and the valid-to value. inflate creates promo_li without attaching it,
 * optionally adds it to the parent, and passes the root to bind. bind resolves the five children
 * by id in a fixed order and either returns a fully populated holder or throws a
 * NullPointerException naming the first missing id.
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

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class PromoItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layoutPromoTitle;

  /**
   * The view under promo_flier must be a SixteenToNineImageView, because the generic result of
   * findViewById is cast on assignment.
   */
  @NonNull
  public final SixteenToNineImageView promoFlier;

  @NonNull
  public final TextView promoStoreName;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final TextView promoValidTo;

  private PromoItemBinding(@NonNull CardView rootView, @NonNull LinearLayout layoutPromoTitle,
      @NonNull SixteenToNineImageView promoFlier, @NonNull TextView promoStoreName,
      @NonNull TextView promoTitle, @NonNull TextView promoValidTo) {
    this.rootView = rootView;
    this.layoutPromoTitle = layoutPromoTitle;
    this.promoFlier = promoFlier;
    this.promoStoreName = promoStoreName;
    this.promoTitle = promoTitle;
    this.promoValidTo = promoValidTo;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root; addView does so only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.promo_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The checks run in the order layout_promo_title, promo_flier, promo_storeName, promo_title,
    // promo_validTo. If only the store name and valid-to texts are missing, the message names
    // promo_storeName.
    missingId: {
      id = R.id.layout_promo_title;
      LinearLayout layoutPromoTitle = rootView.findViewById(id);
      if (layoutPromoTitle == null) {
        break missingId;
      }

      id = R.id.promo_flier;
      SixteenToNineImageView promoFlier = rootView.findViewById(id);
      if (promoFlier == null) {
        break missingId;
      }

      id = R.id.promo_storeName;
      TextView promoStoreName = rootView.findViewById(id);
      if (promoStoreName == null) {
        break missingId;
      }

      id = R.id.promo_title;
      TextView promoTitle = rootView.findViewById(id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.promo_validTo;
      TextView promoValidTo = rootView.findViewById(id);
      if (promoValidTo == null) {
        break missingId;
      }

      // Casts the root to CardView; any other root class throws a ClassCastException.
      return new PromoItemBinding((CardView) rootView, layoutPromoTitle, promoFlier, promoStoreName,
          promoTitle, promoValidTo);
    }
    // The resource name of the failed id becomes the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
