/*
 * Inflates home_screen_stores_li, a CardView holding four text views and one image view, and
 * exposes them as typed fields. Both inflate overloads hand the inflated root to bind. bind
 * resolves distance, nearest store, opened stores, our address and the image in that order, and
 * throws a NullPointerException naming the first id not found. Unlike several of the other
 * bindings here, the root is reachable only through getRoot and getView, with no public root
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenStoresItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView nearestStore;

  @NonNull
  public final TextView openedStores;

  @NonNull
  public final TextView ourAddress;

  @NonNull
  public final SixteenToNineImageView storesImage;

  private HomeScreenStoresItemBinding(@NonNull CardView rootView, @NonNull TextView distance,
      @NonNull TextView nearestStore, @NonNull TextView openedStores, @NonNull TextView ourAddress,
      @NonNull SixteenToNineImageView storesImage) {
    this.rootView = rootView;
    this.distance = distance;
    this.nearestStore = nearestStore;
    this.openedStores = openedStores;
    this.ourAddress = ourAddress;
    this.storesImage = storesImage;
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
  public static HomeScreenStoresItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenStoresItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the CardView itself comes back for bind; the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.home_screen_stores_li, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenStoresItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.homescreen_distance;
      TextView distance = (TextView) rootView.findViewById(id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.homescreen_nearest_store;
      TextView nearestStore = (TextView) rootView.findViewById(id);
      if (nearestStore == null) {
        break missingId;
      }

      id = R.id.homescreen_opened_stores;
      TextView openedStores = (TextView) rootView.findViewById(id);
      if (openedStores == null) {
        break missingId;
      }

      id = R.id.homescreen_our_address;
      TextView ourAddress = (TextView) rootView.findViewById(id);
      if (ourAddress == null) {
        break missingId;
      }

      id = R.id.homescreen_stores_image;
      // Casts to the image view's own type; a view of another type under this id throws
      // ClassCastException.
      SixteenToNineImageView storesImage = (SixteenToNineImageView) rootView.findViewById(id);
      if (storesImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view passed to bind is not a CardView.
      return new HomeScreenStoresItemBinding((CardView) rootView, distance, nearestStore,
          openedStores, ourAddress, storesImage);
    }
    // If all four text views are present but the image is not, id is homescreen_stores_image and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
