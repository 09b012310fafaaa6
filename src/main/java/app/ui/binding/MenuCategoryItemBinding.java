/*
 * Inflates restaurants_li_menu_category, a CardView with a square image, a label and a placeholder
 * text, and exposes them as fields alongside the root as container. bind resolves the image, the
 * label and the placeholder text in that order. It builds the binding only when all three exist
 * and otherwise throws a NullPointerException with the missing resource name.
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

public final class MenuCategoryItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final CardView container;

  private MenuCategoryItemBinding(@NonNull CardView rootView, @NonNull SquareImageView image,
      @NonNull TextView label, @NonNull TextView placeholderText, @NonNull CardView container) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.placeholderText = placeholderText;
    this.container = container;
  }

  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so that bind receives the card itself; a given parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.restaurants_li_menu_category, parent, false);
    // attachToParent set to true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCategoryItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // The ids carry capitalised suffixes such as category_Image; the lookups use them exactly as
    // declared.
    missingId: {
      id = R.id.category_Image;
      SquareImageView image = (SquareImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.category_Label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.category_placeholderText;
      TextView placeholderText = (TextView) rootView.findViewById(id);
      if (placeholderText == null) {
        break missingId;
      }

      // container and rootView are the same CardView. Any other root type throws
      // ClassCastException.
      CardView container = (CardView) rootView;

      return new MenuCategoryItemBinding((CardView) rootView, image, label, placeholderText,
          container);
    }
    // With the image and label found but category_placeholderText absent, id holds that id and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
