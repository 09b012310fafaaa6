/*
 * Binds one promo_li_personal item, rooted at a LinearLayout, to nine child views: six TextViews,
 * a SixteenToNineImageView, an ImageView and a nested LinearLayout. Callers either inflate a fresh
 * tree, optionally attaching it to a parent, or pass an existing tree to bind. bind resolves the
 * children by ID in a fixed order and throws a NullPointerException naming the first one missing,
 * so every field of a returned binding is set.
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

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class PromoPersonalItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView promoConditions;

  @NonNull
  public final TextView promoDetails;

  /**
   * Typed as the custom SixteenToNineImageView; the cast in bind fails with ClassCastException if
   * the view under promo_flier is a plain ImageView.
   */
  @NonNull
  public final SixteenToNineImageView promoFlier;

  /**
   * A LinearLayout found by ID inside the item, separate from the root LinearLayout returned by
   * getRootLayout().
   */
  @NonNull
  public final LinearLayout promoGiftContainer;

  @NonNull
  public final ImageView promoGiftIcon;

  @NonNull
  public final TextView promoGiftLabel;

  @NonNull
  public final TextView promoStoreName;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final TextView promoValidTo;

  private PromoPersonalItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView promoConditions, @NonNull TextView promoDetails,
      @NonNull SixteenToNineImageView promoFlier, @NonNull LinearLayout promoGiftContainer,
      @NonNull ImageView promoGiftIcon, @NonNull TextView promoGiftLabel,
      @NonNull TextView promoStoreName, @NonNull TextView promoTitle,
      @NonNull TextView promoValidTo) {
    this.rootView = rootView;
    this.promoConditions = promoConditions;
    this.promoDetails = promoDetails;
    this.promoFlier = promoFlier;
    this.promoGiftContainer = promoGiftContainer;
    this.promoGiftIcon = promoGiftIcon;
    this.promoGiftLabel = promoGiftLabel;
    this.promoStoreName = promoStoreName;
    this.promoTitle = promoTitle;
    this.promoValidTo = promoValidTo;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PromoPersonalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoPersonalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.promo_li_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoPersonalItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. For example, if promo_conditions, promo_details and
    // promo_flier are found but promo_gift_container is not, id is R.id.promo_gift_container at
    // the break, and its resource name is reported.
    int id;
    missingId: {
      // Lookups stop at the first miss, so only the earliest missing view in this order appears in
      // the message.
      id = R.id.promo_conditions;
      TextView promoConditions = (TextView) rootView.findViewById(id);
      if (promoConditions == null) {
        break missingId;
      }

      id = R.id.promo_details;
      TextView promoDetails = (TextView) rootView.findViewById(id);
      if (promoDetails == null) {
        break missingId;
      }

      id = R.id.promo_flier;
      SixteenToNineImageView promoFlier = (SixteenToNineImageView) rootView.findViewById(id);
      if (promoFlier == null) {
        break missingId;
      }

      id = R.id.promo_gift_container;
      LinearLayout promoGiftContainer = (LinearLayout) rootView.findViewById(id);
      if (promoGiftContainer == null) {
        break missingId;
      }

      id = R.id.promo_gift_icon;
      ImageView promoGiftIcon = (ImageView) rootView.findViewById(id);
      if (promoGiftIcon == null) {
        break missingId;
      }

      id = R.id.promo_gift_label;
      TextView promoGiftLabel = (TextView) rootView.findViewById(id);
      if (promoGiftLabel == null) {
        break missingId;
      }

      id = R.id.promo_storeName;
      TextView promoStoreName = (TextView) rootView.findViewById(id);
      if (promoStoreName == null) {
        break missingId;
      }

      id = R.id.promo_title;
      TextView promoTitle = (TextView) rootView.findViewById(id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.promo_validTo;
      TextView promoValidTo = (TextView) rootView.findViewById(id);
      if (promoValidTo == null) {
        break missingId;
      }

      // Arguments keep the constructor's order, which matches the lookup order above; the cast
      // requires a LinearLayout root.
      return new PromoPersonalItemBinding((LinearLayout) rootView, promoConditions, promoDetails,
          promoFlier, promoGiftContainer, promoGiftIcon, promoGiftLabel, promoStoreName,
          promoTitle, promoValidTo);
    }
    // getResourceName converts the stored numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
