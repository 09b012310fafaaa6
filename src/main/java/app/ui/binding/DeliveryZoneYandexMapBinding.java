/*
 * Inflates or wraps the delivery_zone_yandex_map layout, whose root must be a LinearLayout, and
 * exposes its single map view. The inflate overloads hand the inflated root to bind. bind requires
 * the view with id mapview to be present before it builds the binding, and a missing view ends in
 * a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.aist.customer.R;

public final class DeliveryZoneYandexMapBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView mapView;

  private DeliveryZoneYandexMapBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryZoneYandexMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryZoneYandexMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's root, which is what bind
    // expects. The parent only contributes layout params.
    View root = inflater.inflate(R.layout.delivery_zone_yandex_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryZoneYandexMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mapview;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after the lookup succeeds, so a wrong root type
      // surfaces as a ClassCastException, not as the missing-view exception.
      return new DeliveryZoneYandexMapBinding((LinearLayout) rootView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
