/*
 * Inflates the profile_f_add_address layout and holds four of its child views in final public
 * fields, under a FrameLayout root. Both inflate overloads inflate the layout and then hand the
 * view to bind, and callers with an existing view can call bind directly. bind looks up each child
 * by id in a fixed order. It builds the instance only when every lookup succeeds, and otherwise
 * throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.aist.customer.R;

public final class AddAddressBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addressFields;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final AppCompatButton profileBottomButton;

  @NonNull
  public final ClearableAutoCompleteTextView profileFullAddress;

  private AddAddressBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout addressFields,
      @NonNull FrameLayout mapContainer, @NonNull AppCompatButton profileBottomButton,
      @NonNull ClearableAutoCompleteTextView profileFullAddress) {
    this.rootView = rootView;
    this.addressFields = addressFields;
    this.mapContainer = mapContainer;
    this.profileBottomButton = profileBottomButton;
    this.profileFullAddress = profileFullAddress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static AddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params from the
    // parent while attaching is left to addView. Because of this the view handed to bind is always
    // the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.profile_f_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAddressBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.addressFields;
      LinearLayout addressFields = rootView.findViewById(id);
      if (addressFields == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.profile_bottomButton;
      AppCompatButton profileBottomButton = rootView.findViewById(id);
      if (profileBottomButton == null) {
        break missingId;
      }

      id = R.id.profile_fullAddress;
      ClearableAutoCompleteTextView profileFullAddress = rootView.findViewById(id);
      if (profileFullAddress == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, and throws ClassCastException if the
      // root is not a FrameLayout.
      return new AddAddressBinding((FrameLayout) rootView, addressFields, mapContainer,
          profileBottomButton, profileFullAddress);
    }
    // getResourceName gives the package:type/entry form, so a missing map container ends the
    // message with ":id/mapContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
