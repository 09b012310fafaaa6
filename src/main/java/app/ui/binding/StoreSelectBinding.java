/*
 * Binds the store selection layout: a FrameLayout root with an address search field, a list, a map
 * container and a swipe-refresh layout. inflate creates storeselect_f without attaching it,
 * optionally adds it to the parent, and passes the root to bind. bind finds the four children by
 * id in a fixed order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.aist.customer.R;

public final class StoreSelectBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClearableAutoCompleteTextView addressSearch;

  /**
   * Found under R.id.content_ui, so that id must sit on a RecyclerView in this layout or the
   * assignment's cast fails.
   */
  @NonNull
  public final RecyclerView contentRecyclerView;

  /**
   * A container only: nothing in this class adds a fragment to it.
   */
  @NonNull
  public final FrameLayout mapFragmentContainer;

  /**
   * Found under R.id.refresh, an id whose name differs from the field's.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private StoreSelectBinding(@NonNull FrameLayout rootView,
      @NonNull ClearableAutoCompleteTextView addressSearch,
      @NonNull RecyclerView contentRecyclerView, @NonNull FrameLayout mapFragmentContainer,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addressSearch = addressSearch;
    this.contentRecyclerView = contentRecyclerView;
    this.mapFragmentContainer = mapFragmentContainer;
    this.swipeRefresh = swipeRefresh;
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
  public static StoreSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation. The root is attached by addView only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static StoreSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storeselect_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreSelectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The order is address_search, content_ui, map_fragment_container, refresh. If both the list
    // and the map container are missing, the message names content_ui.
    missingId: {
      id = R.id.address_search;
      ClearableAutoCompleteTextView addressSearch = rootView.findViewById(id);
      if (addressSearch == null) {
        break missingId;
      }

      id = R.id.content_ui;
      RecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.map_fragment_container;
      FrameLayout mapFragmentContainer = rootView.findViewById(id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a different root class throws a ClassCastException.
      return new StoreSelectBinding((FrameLayout) rootView, addressSearch, contentRecyclerView,
          mapFragmentContainer, swipeRefresh);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
