/*
 * Binds the restaurants_f_menu_categories layout: a FrameLayout root with seven required children,
 * among them a RelativeLayout content area, four views whose ids begin with menu_future, a
 * floating action button and a RecyclerView. inflate builds the tree and hands it to bind, which
 * resolves the children in a fixed order. Any absent child ends binding with an exception that
 * names it, so a returned instance never holds a null field, and its final fields never change
 * afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yumasoft.ypos.aist.customer.R;

public final class RestaurantMenuCategoriesBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentUi;

  @NonNull
  public final TextView futureDate;

  @NonNull
  public final AppBarLayout futureDateAppBar;

  @NonNull
  public final LinearLayout futureRow;

  /**
   * Typed as plain View, so any view class in the layout satisfies it; only its presence is
   * checked.
   */
  @NonNull
  public final View futureShadow;

  @NonNull
  public final FloatingActionButton qrFab;

  @NonNull
  public final RecyclerView categoriesList;

  private RestaurantMenuCategoriesBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentUi, @NonNull TextView futureDate,
      @NonNull AppBarLayout futureDateAppBar, @NonNull LinearLayout futureRow,
      @NonNull View futureShadow, @NonNull FloatingActionButton qrFab,
      @NonNull RecyclerView categoriesList) {
    this.rootView = rootView;
    this.contentUi = contentUi;
    this.futureDate = futureDate;
    this.futureDateAppBar = futureDateAppBar;
    this.futureRow = futureRow;
    this.futureShadow = futureShadow;
    this.qrFab = qrFab;
    this.categoriesList = categoriesList;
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
  public static RestaurantMenuCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantMenuCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so parent only provides layout params.
    // The manual addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.restaurants_f_menu_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantMenuCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching, so a break leaves id on the view that was not
    // found, and the lookups after it are skipped.
    missingId: {
      id = R.id.content_ui;
      RelativeLayout contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.menu_futureDate;
      TextView futureDate = rootView.findViewById(id);
      if (futureDate == null) {
        break missingId;
      }

      id = R.id.menu_futureDateAppBar;
      AppBarLayout futureDateAppBar = rootView.findViewById(id);
      if (futureDateAppBar == null) {
        break missingId;
      }

      id = R.id.menu_futureRow;
      LinearLayout futureRow = rootView.findViewById(id);
      if (futureRow == null) {
        break missingId;
      }

      id = R.id.menu_futureShadow;
      View futureShadow = rootView.findViewById(id);
      if (futureShadow == null) {
        break missingId;
      }

      id = R.id.qr_fab;
      FloatingActionButton qrFab = rootView.findViewById(id);
      if (qrFab == null) {
        break missingId;
      }

      id = R.id.restaurant_menu_categories_list;
      RecyclerView categoriesList = rootView.findViewById(id);
      if (categoriesList == null) {
        break missingId;
      }

      return new RestaurantMenuCategoriesBinding((FrameLayout) rootView, contentUi, futureDate,
          futureDateAppBar, futureRow, futureShadow, qrFab, categoriesList);
    }
    // getResourceName maps the numeric id to its full resource name, so the message identifies the
    // view, such as the one with id qr_fab, instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
