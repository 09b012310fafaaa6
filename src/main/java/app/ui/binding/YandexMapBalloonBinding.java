/*
 * Binds a map balloon layout whose root is a ConstraintLayout holding a CardView and two TextViews
 * for a store's address and name. The inflate overloads inflate the layout, optionally attach it,
 * and pass the root to bind. bind finds the three children in order inside a labeled block. If one
 * is missing, it throws a NullPointerException carrying that view's resource name. Otherwise it
 * casts the root and builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yumasoft.ypos.aist.customer.R;

public final class YandexMapBalloonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final TextView storeName;

  private YandexMapBalloonBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull TextView storeAddress, @NonNull TextView storeName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.storeAddress = storeAddress;
    this.storeName = storeName;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexMapBalloonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexMapBalloonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params. Attachment is a separate step that
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yandex_map_balloon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexMapBalloonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The card is checked first, so a layout missing both the card and the address reports
      // card_view.
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.store_address;
      TextView storeAddress = rootView.findViewById(id);
      if (storeAddress == null) {
        break missingId;
      }

      // The same R.id.store_name constant is looked up in StoreInfoBinding. Because the search is
      // scoped to this root, the two layouts can share the id without their views being confused.
      id = R.id.store_name;
      TextView storeName = rootView.findViewById(id);
      if (storeName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found. A missing
      // child is therefore reported before a wrong root type.
      return new YandexMapBalloonBinding((ConstraintLayout) rootView, cardView, storeAddress,
          storeName);
    }
    // Reached only through a break, with id still set to the lookup that returned null, for
    // example R.id.store_address when the card exists but the address view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
