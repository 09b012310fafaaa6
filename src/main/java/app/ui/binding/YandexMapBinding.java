/*
 * Wraps the order_f_store_yandex_map layout: a FrameLayout root containing a Yandex MapKit MapView
 * with ID R.id.mapview. inflate inflates the layout and then calls bind, which returns a holder
 * with the map view or throws a NullPointerException naming the ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.aist.customer.R;

public final class YandexMapBinding {
  private final FrameLayout root;

  /**
   * Only a reference is kept; this class calls no MapView lifecycle or map methods.
   */
  public final MapView mapView;

  private YandexMapBinding(FrameLayout root, MapView mapView) {
    this.root = root;
    this.mapView = mapView;
  }

  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Same object as getRoot, returned as a plain View.
   */
  public View getRootView() {
    return getRoot();
  }

  public static YandexMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static YandexMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_f_store_yandex_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static YandexMapBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mapview;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new YandexMapBinding((FrameLayout) rootView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
