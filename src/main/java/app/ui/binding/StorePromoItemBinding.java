/*
 * Binds the store_li_promo layout, a FrameLayout root with one ImageView. inflate builds the tree
 * and passes it to bind, which returns an instance only when the image is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class StorePromoItemBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.category_Image; resource ids are case-sensitive, so the layout must use exactly
   * this spelling, including the capital letter.
   */
  @NonNull
  public final ImageView categoryImage;

  private StorePromoItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView categoryImage) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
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
  public static StorePromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorePromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_li_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorePromoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_Image;
      ImageView categoryImage = rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root view is not a FrameLayout.
      return new StorePromoItemBinding((FrameLayout) rootView, categoryImage);
    }
    // Reached only when the image lookup fails. The message carries the resource name for
    // category_Image rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
