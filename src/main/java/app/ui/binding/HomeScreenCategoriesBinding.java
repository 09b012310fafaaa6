/*
 * Binds a layout whose root is a RelativeLayout holding a RecyclerView with the categories_view
 * id. Both inflate overloads feed the inflated view into bind. bind casts the root, looks the list
 * up and throws if it is absent, so a returned holder always has both references set. The holder
 * keeps the root twice, as rootView and as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenCategoriesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView categoriesView;

  private HomeScreenCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull RecyclerView categoriesView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.categoriesView = categoriesView;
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
  public static HomeScreenCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, so that attachToParent alone
    // decides whether addView runs.
    View root = inflater.inflate(R.layout.home_screen_categories_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenCategoriesBinding bind(@NonNull View rootView) {
    // rootLayout is simply the root cast to RelativeLayout, the same object later stored as
    // rootView. A root of another type throws ClassCastException before any lookup.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    int id = R.id.categories_view;
    // findViewById searches the root and all its descendants, so the list may sit at any depth.
    RecyclerView categoriesView = rootView.findViewById(id);
    if (categoriesView == null) {
      // The message carries the resource name rather than the numeric id, so it can be read
      // directly in a crash log.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new HomeScreenCategoriesBinding((RelativeLayout) rootView, rootLayout, categoriesView);
  }
}
