/*
 * Wraps the order_f_store_map layout: a FrameLayout root containing a map container and a
 * SwipeRefreshLayout. inflate builds the tree and calls bind, which resolves mapContainer and then
 * map_refresh and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderStoreMapBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found by its own id, held apart from rootView.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final SwipeRefreshLayout mapRefresh;

  private OrderStoreMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mapContainer,
      @NonNull SwipeRefreshLayout mapRefresh) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapRefresh = mapRefresh;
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
  public static OrderStoreMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_f_store_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStoreMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the exception after the block can name it. For a
      // layout lacking map_refresh, mapContainer is found, id becomes R.id.map_refresh, the lookup
      // returns null, and the message names map_refresh.
      id = R.id.mapContainer;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_refresh;
      SwipeRefreshLayout mapRefresh = rootView.findViewById(id);
      if (mapRefresh == null) {
        break missingId;
      }

      return new OrderStoreMapBinding((FrameLayout) rootView, mapContainer, mapRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
