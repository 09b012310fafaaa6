/*
 * Binds locationpicker_f under a LinearLayout root to a RecyclerView, a map FrameLayout and a
 * clearable autocomplete field. The inflate overloads inflate without attaching, add the view to
 * the parent when asked and pass it to bind. bind resolves the three children by id and throws a
 * NullPointerException naming the first that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.aist.customer.R;

public final class LocationPickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addressesRecyclerView;

  @NonNull
  public final ClearableAutoCompleteTextView pickerAddressSearch;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * The constructor takes mapContainer before pickerAddressSearch, unlike the field order, so
   * calls must follow the parameter list as bind does.
   */
  private LocationPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addressesRecyclerView, @NonNull FrameLayout mapContainer,
      @NonNull ClearableAutoCompleteTextView pickerAddressSearch) {
    this.rootView = rootView;
    this.addressesRecyclerView = addressesRecyclerView;
    this.pickerAddressSearch = pickerAddressSearch;
    this.mapContainer = mapContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.locationpicker_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is addresses_recycler_view, then map_container, then
      // picker_addressSearch. The first one returning null ends the block.
      id = R.id.addresses_recycler_view;
      RecyclerView addressesRecyclerView = rootView.findViewById(id);
      if (addressesRecyclerView == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.picker_addressSearch;
      ClearableAutoCompleteTextView pickerAddressSearch = rootView.findViewById(id);
      if (pickerAddressSearch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LocationPickerBinding((LinearLayout) rootView, addressesRecyclerView, mapContainer,
          pickerAddressSearch);
    }
    // For example, a missing search field yields a message ending in ":id/picker_addressSearch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
