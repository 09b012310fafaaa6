/*
 * Inflates or wraps the restaurants_f_menu_items_and_categories layout, a RelativeLayout root. It
 * exposes the category scroll view, cart button, category chip group, QR floating button, items
 * list and separator. Both inflate overloads pass the layout's root to bind, which resolves the
 * six children by id in a fixed order and throws a NullPointerException naming the first missing
 * id. Only after all six are found is the root cast and the private constructor called, so every
 * field of an instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yumasoft.ypos.aist.customer.R;

public final class RestaurantMenuItemsAndCategoriesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView categoryScrollView;

  @NonNull
  public final AppCompatButton cartButton;

  @NonNull
  public final ChipGroup categoriesChipGroup;

  @NonNull
  public final FloatingActionButton qrFab;

  @NonNull
  public final RecyclerView itemsList;

  /**
   * Typed as plain View, so any widget class under the separator id satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View separator;

  private RestaurantMenuItemsAndCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView categoryScrollView, @NonNull AppCompatButton cartButton,
      @NonNull ChipGroup categoriesChipGroup, @NonNull FloatingActionButton qrFab,
      @NonNull RecyclerView itemsList, @NonNull View separator) {
    this.rootView = rootView;
    this.categoryScrollView = categoryScrollView;
    this.cartButton = cartButton;
    this.categoriesChipGroup = categoriesChipGroup;
    this.qrFab = qrFab;
    this.itemsList = itemsList;
    this.separator = separator;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantMenuItemsAndCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantMenuItemsAndCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own RelativeLayout, which bind needs for its cast.
    // The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.restaurants_f_menu_items_and_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantMenuItemsAndCategoriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.category_scroll_view;
      HorizontalScrollView categoryScrollView = rootView.findViewById(id);
      if (categoryScrollView == null) {
        break missingId;
      }

      id = R.id.menu_cartButton;
      AppCompatButton cartButton = rootView.findViewById(id);
      if (cartButton == null) {
        break missingId;
      }

      // Example: if menu_categories_list were a view of another class, this assignment would throw
      // a ClassCastException before the null check, since the result is cast to ChipGroup.
      id = R.id.menu_categories_list;
      ChipGroup categoriesChipGroup = rootView.findViewById(id);
      if (categoriesChipGroup == null) {
        break missingId;
      }

      id = R.id.qr_fab;
      FloatingActionButton qrFab = rootView.findViewById(id);
      if (qrFab == null) {
        break missingId;
      }

      // Example: with both restaurant_menu_items_and_categories_list and separator absent, the
      // first four lookups pass and the exception names only the items-list id, as it is checked
      // first.
      id = R.id.restaurant_menu_items_and_categories_list;
      RecyclerView itemsList = rootView.findViewById(id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      return new RestaurantMenuItemsAndCategoriesBinding((RelativeLayout) rootView,
          categoryScrollView, cartButton, categoriesChipGroup, qrFab, itemsList, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
