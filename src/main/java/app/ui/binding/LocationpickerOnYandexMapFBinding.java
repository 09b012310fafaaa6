/*
 * Binds the location picker screen: a FrameLayout root containing a MapView, a
 * ClearableAutoCompleteTextView address field, a LinearLayout of address fields and a process
 * button. bind checks four ids in the order addressFields, full_address, mapview, process_button
 * and throws NullPointerException naming the first one absent. inflate builds the layout and then
 * binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.yandex.mapkit.mapview.MapView;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.aist.customer.R;

public final class LocationpickerOnYandexMapFBinding {
  private final FrameLayout rootView;

  public final LinearLayout addressFields;

  public final ClearableAutoCompleteTextView fullAddress;

  public final MapView mapView;

  public final AppCompatButton processButton;

  /**
   * Private; only bind creates instances, after every view passed here has been found non-null.
   */
  private LocationpickerOnYandexMapFBinding(FrameLayout rootView, LinearLayout addressFields,
      ClearableAutoCompleteTextView fullAddress, MapView mapView, AppCompatButton processButton) {
    this.rootView = rootView;
    this.addressFields = addressFields;
    this.fullAddress = fullAddress;
    this.mapView = mapView;
    this.processButton = processButton;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public View getRootView() {
    return getRoot();
  }

  /**
   * Only child views are looked up; the root is taken as given and cast to FrameLayout at the end.
   * A different root type therefore throws ClassCastException, but only after all four lookups
   * succeed.
   */
  public static LocationpickerOnYandexMapFBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addressFields;
      LinearLayout addressFields = rootView.findViewById(id);
      if (addressFields == null) {
        break missingId;
      }

      id = R.id.full_address;
      ClearableAutoCompleteTextView fullAddress = rootView.findViewById(id);
      if (fullAddress == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.process_button;
      AppCompatButton processButton = rootView.findViewById(id);
      if (processButton == null) {
        break missingId;
      }

      return new LocationpickerOnYandexMapFBinding((FrameLayout) rootView, addressFields, fullAddress, mapView,
          processButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LocationpickerOnYandexMapFBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating detached and adding afterwards gives the root layout params from parent either way,
   * and bind receives the root itself. When attachToParent is true, a null parent throws
   * NullPointerException at addView.
   */
  public static LocationpickerOnYandexMapFBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.locationpicker_on_yandex_map_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
