/*
 * Inflates or wraps the browse_f_yandex_map layout and holds typed references to its refresh
 * button and map view. Both inflate overloads hand the layout's root to bind. bind looks up each
 * child by id in a fixed order and throws at the first one that is absent. Only when both lookups
 * succeed is the root cast to FrameLayout and the private constructor run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.aist.customer.R;

public final class BrowseYandexMapBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton refreshSearchButton;

  @NonNull
  public final MapView mapView;

  private BrowseYandexMapBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton refreshSearchButton, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.refreshSearchButton = refreshSearchButton;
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
  public static BrowseYandexMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseYandexMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is left to the next step, so the call returns the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.browse_f_yandex_map, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since this call dereferences it. The
      // one-argument inflate always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseYandexMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.map_refreshSearchButton;
      AppCompatButton refreshSearchButton = rootView.findViewById(id);
      if (refreshSearchButton == null) {
        break missingId;
      }

      // The id mapview is also used by DeliveryZoneYandexMapBinding.
      id = R.id.mapview;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new BrowseYandexMapBinding((FrameLayout) rootView, refreshSearchButton, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
