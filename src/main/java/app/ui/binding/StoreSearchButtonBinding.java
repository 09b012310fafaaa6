package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.yumasoft.ypos.aist.customer.R;

/**
 * An inflated binding for {@link R.layout#store_v_search_button}, allowing direct access to included views.
 */
public final class StoreSearchButtonBinding {

  @NonNull

  /**
   * The root {@link SearchView} for the layout.
   */
  private final SearchView root;

  /**
   * The same object as root. The layout's root is itself the SearchView, so there are no child
   * lookups.
   */
  @NonNull

  /**
   * The root view of the layout, exposed as a {@link SearchView}.
   */
  public final SearchView searchView;

  /**
   * bind passes one object for both parameters.
   */
  private StoreSearchButtonBinding(
      SearchView root,
      SearchView searchView
  ) {
      this.root = root;
      this.searchView = searchView;
  }

  /**
   * Returns {@link #root}.
   */
  @NonNull
  public View getRoot() {
      return getRootSearchView();
  }

  @NonNull
  public SearchView getRootSearchView() {
      return root;
  }

  /**
   * Binds to {@code rootView} as the root of the layout.
   */
  @NonNull
  public static StoreSearchButtonBinding bind(@NonNull View rootView) {
      // Casting null succeeds in Java, so this check stops a binding with two null fields from
      // being built.
      if (rootView == null) {
          throw new NullPointerException("rootView");
      }

      SearchView searchView;
      // A root that is not a SearchView throws ClassCastException.
      searchView = (SearchView) rootView;
      // Passing the same view twice keeps root and searchView identical.
      return new StoreSearchButtonBinding(searchView, searchView);
  }

  /**
   * Inflates the layout without a parent and binds to the result view.
   */
  @NonNull
  public static StoreSearchButtonBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds to the result view, and adds the result view
   * to {@code attachToRoot} if {@code attach} is {@code true}.
   */
  @NonNull
  public static StoreSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attach) {
    // Passing false returns the inflated SearchView, not the parent.
    View rootView = inflater.inflate(R.layout.store_v_search_button, attachToRoot, false);
    // attach set to true requires a non-null parent.
    if (attach) attachToRoot.addView(rootView);
      return bind(rootView);
  }
}
