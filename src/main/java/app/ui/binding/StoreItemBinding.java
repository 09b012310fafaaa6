/*
 * Binds the store_li card layout, whose root is a CardView exposed both as the root and as
 * cardView, to twelve children found by id. The inflate overloads inflate without attaching, add
 * the view to the parent when asked and then call bind. bind casts the root first and then looks
 * up each child in a fixed order. It throws a NullPointerException with the resource name of the
 * first child not found, and otherwise builds the binding with every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreItemBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as the root, set by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final ImageView storeDelivery;

  @NonNull
  public final TextView storeDestination;

  @NonNull
  public final ImageView storeDineIn;

  @NonNull
  public final AppCompatImageView storeFavoriteMarker;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView storeOpenInfo;

  @NonNull
  public final ImageView storePhoto;

  @NonNull
  public final TextView storePlaceholderText;

  @NonNull
  public final RatingBar storeRatingBar;

  @NonNull
  public final ImageView storeTakeout;

  /**
   * Declared last, but it is the third constructor argument and the first child looked up in bind.
   */
  @NonNull
  public final LinearLayout serviceType;

  /**
   * The parameter order differs from the field order, with serviceType right after cardView, so
   * calls must follow this list as bind does.
   */
  private StoreItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout serviceType, @NonNull TextView storeAddress,
      @NonNull ImageView storeDelivery, @NonNull TextView storeDestination,
      @NonNull ImageView storeDineIn, @NonNull AppCompatImageView storeFavoriteMarker,
      @NonNull TextView storeName, @NonNull TextView storeOpenInfo, @NonNull ImageView storePhoto,
      @NonNull TextView storePlaceholderText, @NonNull RatingBar storeRatingBar,
      @NonNull ImageView storeTakeout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.storeAddress = storeAddress;
    this.storeDelivery = storeDelivery;
    this.storeDestination = storeDestination;
    this.storeDineIn = storeDineIn;
    this.storeFavoriteMarker = storeFavoriteMarker;
    this.storeName = storeName;
    this.storeOpenInfo = storeOpenInfo;
    this.storePhoto = storePhoto;
    this.storePlaceholderText = storePlaceholderText;
    this.storeRatingBar = storeRatingBar;
    this.storeTakeout = storeTakeout;
    this.serviceType = serviceType;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a CardView throws ClassCastException
      // even when children are also missing.
      CardView cardView = (CardView) rootView;

      // service_type is checked first, so if it is absent no later id is ever reported.
      id = R.id.service_type;
      LinearLayout serviceType = rootView.findViewById(id);
      if (serviceType == null) {
        break missingId;
      }

      id = R.id.store_address;
      TextView storeAddress = rootView.findViewById(id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.store_delivery;
      ImageView storeDelivery = rootView.findViewById(id);
      if (storeDelivery == null) {
        break missingId;
      }

      id = R.id.store_destination;
      TextView storeDestination = rootView.findViewById(id);
      if (storeDestination == null) {
        break missingId;
      }

      id = R.id.store_dineIn;
      ImageView storeDineIn = rootView.findViewById(id);
      if (storeDineIn == null) {
        break missingId;
      }

      id = R.id.store_favoriteMarker;
      // findViewById is generic, so a view under this id that is not an AppCompatImageView fails
      // with ClassCastException at this assignment, not with the missing-view error.
      AppCompatImageView storeFavoriteMarker = rootView.findViewById(id);
      if (storeFavoriteMarker == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = rootView.findViewById(id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.store_openInfo;
      TextView storeOpenInfo = rootView.findViewById(id);
      if (storeOpenInfo == null) {
        break missingId;
      }

      id = R.id.store_photo;
      ImageView storePhoto = rootView.findViewById(id);
      if (storePhoto == null) {
        break missingId;
      }

      id = R.id.store_placeholderText;
      TextView storePlaceholderText = rootView.findViewById(id);
      if (storePlaceholderText == null) {
        break missingId;
      }

      id = R.id.store_ratingBar;
      // A missing rating bar breaks out with id set to store_ratingBar. store_takeout is then
      // never looked up.
      RatingBar storeRatingBar = rootView.findViewById(id);
      if (storeRatingBar == null) {
        break missingId;
      }

      id = R.id.store_takeout;
      ImageView storeTakeout = rootView.findViewById(id);
      if (storeTakeout == null) {
        break missingId;
      }

      // cardView and the root are the same instance, passed as the first two arguments.
      return new StoreItemBinding((CardView) rootView, cardView, serviceType, storeAddress,
          storeDelivery, storeDestination, storeDineIn, storeFavoriteMarker, storeName, storeOpenInfo,
          storePhoto, storePlaceholderText, storeRatingBar, storeTakeout);
    }
    // The message uses the id from the failed lookup, for example one ending in ":id/store_photo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
