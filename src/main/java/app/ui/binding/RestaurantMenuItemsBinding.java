/*
 * Binds the restaurants_f_menu_items screen: a RelativeLayout root holding a cart button, a
 * floating action button and a RecyclerView for menu items. inflate builds the tree and calls
 * bind, which resolves the three children once and throws NullPointerException naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yumasoft.ypos.aist.customer.R;

public final class RestaurantMenuItemsBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton menuCartButton;

  /**
   * Filled from the view with ID qr_fab. Callers use this field name, while the layout must
   * declare that ID.
   */
  public final FloatingActionButton menuFab;

  public final RecyclerView restaurantMenuItemsList;

  private RestaurantMenuItemsBinding(RelativeLayout rootView,
      AppCompatButton menuCartButton, FloatingActionButton menuFab,
      RecyclerView restaurantMenuItemsList) {
    this.rootView = rootView;
    this.menuCartButton = menuCartButton;
    this.menuFab = menuFab;
    this.restaurantMenuItemsList = restaurantMenuItemsList;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static RestaurantMenuItemsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RestaurantMenuItemsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. Attaching afterward needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.restaurants_f_menu_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RestaurantMenuItemsBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so the error message names whichever of the three views is
    // found missing first.
    missingId: {
      id = R.id.menu_cartButton;
      AppCompatButton menuCartButton = rootView.findViewById(id);
      if (menuCartButton == null) {
        break missingId;
      }

      id = R.id.qr_fab;
      FloatingActionButton menuFab = rootView.findViewById(id);
      if (menuFab == null) {
        break missingId;
      }

      id = R.id.restaurantMenuItemsList;
      RecyclerView restaurantMenuItemsList = rootView.findViewById(id);
      if (restaurantMenuItemsList == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view is not a RelativeLayout.
      return new RestaurantMenuItemsBinding((RelativeLayout) rootView, menuCartButton, menuFab,
          restaurantMenuItemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
