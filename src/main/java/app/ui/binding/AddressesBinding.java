/*
 * Holds typed references to the add button and address list of the profile_f_addresses layout,
 * whose root is a CoordinatorLayout. Either inflate method builds the view tree and hands it to
 * bind, and bind also accepts a tree inflated elsewhere. Because bind throws when a required child
 * is absent, every returned instance has all its fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yumasoft.ypos.aist.customer.R;

public final class AddressesBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final RecyclerView addressList;

  private AddressesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull RecyclerView addressList) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addressList = addressList;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. The
    // addView below does any attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_f_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id on the
    // first view, in lookup order, that was not found.
    missingId: {
      id = R.id.addButton;
      FloatingActionButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addressList;
      RecyclerView addressList = rootView.findViewById(id);
      if (addressList == null) {
        break missingId;
      }

      return new AddressesBinding((CoordinatorLayout) rootView, addButton, addressList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
