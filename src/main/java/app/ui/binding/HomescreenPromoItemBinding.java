/*
 * Inflates or wraps the home_screen_promo_li layout, a CardView root holding a promo image, title,
 * title layout and text, and exposes each as a public final field. Both inflate overloads end in
 * bind, which resolves the four children by id in a fixed order. bind throws a
 * NullPointerException naming the first id that cannot be found, and casts the root to CardView
 * only after all four are found.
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

public final class HomescreenPromoItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SixteenToNineImageView promoImage;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final LinearLayout promoTitleLayout;

  @NonNull
  public final TextView promoText;

  private HomescreenPromoItemBinding(@NonNull CardView rootView,
      @NonNull SixteenToNineImageView promoImage, @NonNull TextView promoTitle,
      @NonNull LinearLayout promoTitleLayout, @NonNull TextView promoText) {
    this.rootView = rootView;
    this.promoImage = promoImage;
    this.promoTitle = promoTitle;
    this.promoTitleLayout = promoTitleLayout;
    this.promoText = promoText;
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
  public static HomescreenPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomescreenPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_promo_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomescreenPromoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.homescreen_promo_image;
      SixteenToNineImageView promoImage = rootView.findViewById(id);
      if (promoImage == null) {
        break missingId;
      }

      // Lookups run in the order image, title, title layout, text. If both the title and the text
      // were absent, only homescreen_promo_title would be named in the exception.
      id = R.id.homescreen_promo_title;
      TextView promoTitle = rootView.findViewById(id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.layout_homescreen_promo_title;
      LinearLayout promoTitleLayout = rootView.findViewById(id);
      if (promoTitleLayout == null) {
        break missingId;
      }

      // The text view's id, upr_promo_text, does not share the homescreen_ naming of the other
      // three, so the layout must keep this exact id for the lookup to succeed.
      id = R.id.upr_promo_text;
      TextView promoText = rootView.findViewById(id);
      if (promoText == null) {
        break missingId;
      }

      return new HomescreenPromoItemBinding((CardView) rootView, promoImage, promoTitle,
          promoTitleLayout, promoText);
    }
    // getResourceName yields a package:type/entry string, so the message ends with the package
    // name followed by :id/ and the missing entry, e.g. :id/homescreen_promo_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
