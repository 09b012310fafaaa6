/*
 * Holds the views of the home_screen_categories_img_li card: the CardView root, exposed both as
 * the private root and as the public cardView, plus a SquareImageView and a name TextView. Both
 * inflate overloads hand the new view to bind, which resolves the children in a fixed order inside
 * a labeled block and throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenCategoriesItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final SquareImageView categoriesImage;

  @NonNull
  public final TextView categoriesName;

  private HomeScreenCategoriesItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull SquareImageView categoriesImage, @NonNull TextView categoriesName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.categoriesImage = categoriesImage;
    this.categoriesName = categoriesName;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CardView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static HomeScreenCategoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenCategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching happens by hand below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_screen_categories_img_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenCategoriesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the card, so no lookup is needed; a root of another type fails this
      // cast with ClassCastException before any child is checked.
      CardView cardView = (CardView) rootView;

      // id is updated before each lookup so that, when a break leaves the block, it still holds
      // the id that failed; for example a missing name leaves it at R.id.categories_name.
      id = R.id.categories_image;
      SquareImageView categoriesImage = rootView.findViewById(id);
      if (categoriesImage == null) {
        break missingId;
      }

      id = R.id.categories_name;
      TextView categoriesName = rootView.findViewById(id);
      if (categoriesName == null) {
        break missingId;
      }

      return new HomeScreenCategoriesItemBinding((CardView) rootView, cardView, categoriesImage,
          categoriesName);
    }
    // getResourceName yields the package:type/name form, so the message ends in something like
    // package:id/categories_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
