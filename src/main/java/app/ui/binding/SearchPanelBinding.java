package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.yumasoft.ypos.aist.customer.R;

/**
 * An inflated binding for {@link R.layout#search_panel}, allowing direct access to included views.
 */
public final class SearchPanelBinding {

  @NonNull

  /**
   * The root {@link LinearLayout} for the layout.
   */
  private final LinearLayout root;

  /**
   * The same object as root. Both fields point at the view passed to bind.
   */
  @NonNull

  /**
   * The root view of the layout, also exposed as the search container.
   */
  public final LinearLayout searchContainer;

  @NonNull

  /**
   * The {@link SearchView} for the {@code searchView} view tagged with "android:id".
   */
  public final SearchView searchView;

  /**
   * root and searchContainer always receive the same LinearLayout.
   */
  private SearchPanelBinding(
      LinearLayout root,
      LinearLayout searchContainer,
      SearchView searchView
  ) {
      this.root = root;
      this.searchContainer = searchContainer;
      this.searchView = searchView;
  }

  /**
   * Returns {@link #root}.
   */
  @NonNull
  public View getRoot() {
      return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
      return root;
  }

  /**
   * Binds to views tagged with "android:id" in {@code rootView}.
   */
  @NonNull
  public static SearchPanelBinding bind(@NonNull View rootView) {
      int id;
      LinearLayout searchContainer_;
      // The cast runs before the lookup. A wrong root type fails with ClassCastException even when
      // searchView is present.
      searchContainer_ = (LinearLayout) rootView;
      id = R.id.searchView;
      SearchView searchView;
      // A null rootView passes the cast above and throws NullPointerException here.
      searchView = rootView.findViewById(id);
      // With one required child, the error is raised inline instead of through a labeled block.
      if (searchView == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      // Casts the same object again. It cannot fail once the cast above has passed.
      return new SearchPanelBinding((LinearLayout) rootView, searchContainer_, searchView);
  }

  /**
   * Inflates the layout without a parent and binds to views tagged with "android:id" in the result view.
   */
  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds to views tagged with "android:id" in the result view, and adds the result view
   * to {@code attachToRoot} if {@code attach} is {@code true}.
   */
  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attach) {
    // Passing false returns the inflated view itself.
    View rootView = inflater.inflate(R.layout.search_panel, attachToRoot, false);
    // attach set to true with a null parent throws NullPointerException.
    if (attach) attachToRoot.addView(rootView);
      return bind(rootView);
  }
}
