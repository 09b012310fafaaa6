/*
 * Binds the restaurant-map layout: inflate builds it, and bind checks for the map view by ID
 * before building the binding. The root itself serves as container, so only one lookup can fail
 * and only mapview can be reported missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.aist.customer.R;

public final class BrowseFRestaurantsYandexMapBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the private root, exposed as a public field.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MapView mapView;

  private BrowseFRestaurantsYandexMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.container = container;
    this.mapView = mapView;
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
  public static BrowseFRestaurantsYandexMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseFRestaurantsYandexMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.browse_f_restaurants_yandex_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseFRestaurantsYandexMapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // Taken from the root by cast, not by ID lookup, so it needs no null check; a root that is
      // not a FrameLayout throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.mapview;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new BrowseFRestaurantsYandexMapBinding((FrameLayout) rootView, container, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
