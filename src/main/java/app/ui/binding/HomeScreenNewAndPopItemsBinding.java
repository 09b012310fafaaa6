/*
 * Inflates home_sreen_new_and_pop_items, a LinearLayout holding two card views that each contain a
 * square image. It exposes the cards and images as fields, with the root as container. bind casts
 * the root first, then resolves four children by id: new card, new image, pop card, pop image. The
 * first one missing ends the lookup with a NullPointerException naming its resource. getRoot and
 * container return the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenNewAndPopItemsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView newCard;

  @NonNull
  public final SquareImageView newImage;

  @NonNull
  public final CardView popCard;

  @NonNull
  public final SquareImageView popImage;

  private HomeScreenNewAndPopItemsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull CardView newCard,
      @NonNull SquareImageView newImage, @NonNull CardView popCard,
      @NonNull SquareImageView popImage) {
    this.rootView = rootView;
    this.container = container;
    this.newCard = newCard;
    this.newImage = newImage;
    this.popCard = popCard;
    this.popImage = popImage;
  }

  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenNewAndPopItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenNewAndPopItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; a given parent contributes only layout params, and the returned view is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.home_sreen_new_and_pop_items, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenNewAndPopItemsBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when every child view is present.
    LinearLayout container = (LinearLayout) rootView;

    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.new_card_view_item;
      CardView newCard = (CardView) rootView.findViewById(id);
      if (newCard == null) {
        break missingId;
      }

      id = R.id.new_image;
      SquareImageView newImage = (SquareImageView) rootView.findViewById(id);
      if (newImage == null) {
        break missingId;
      }

      id = R.id.pop_card_view_item;
      CardView popCard = (CardView) rootView.findViewById(id);
      if (popCard == null) {
        break missingId;
      }

      id = R.id.pop_image;
      SquareImageView popImage = (SquareImageView) rootView.findViewById(id);
      if (popImage == null) {
        break missingId;
      }

      // rootView and container are the same LinearLayout, cast twice.
      return new HomeScreenNewAndPopItemsBinding((LinearLayout) rootView, container, newCard,
          newImage, popCard, popImage);
    }
    // For a layout missing only pop_image, the first three lookups pass and id is pop_image when
    // the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
