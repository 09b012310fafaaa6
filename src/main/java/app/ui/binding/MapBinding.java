/*
 * Binds the map screen, a FrameLayout root with a container for the map, a SwipeRefreshLayout and
 * a refresh search button. Instances come from bind, called directly or through inflate, and carry
 * only views already confirmed present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yumasoft.ypos.aist.customer.R;

public final class MapBinding {
  private final FrameLayout rootView;

  public final FrameLayout mapContainer;

  public final SwipeRefreshLayout refreshLayout;

  public final AppCompatButton refreshSearchButton;

  private MapBinding(FrameLayout rootView, FrameLayout mapContainer,
      SwipeRefreshLayout refreshLayout, AppCompatButton refreshSearchButton) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.refreshLayout = refreshLayout;
    this.refreshSearchButton = refreshSearchButton;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public View getRootView() {
    return getRoot();
  }

  public static MapBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mapContainer;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      // The id map_refresh feeds the refreshLayout field. The field name and id differ, so search
      // by id when tracing this view in the layout.
      id = R.id.map_refresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.map_refreshSearchButton;
      AppCompatButton refreshSearchButton = rootView.findViewById(id);
      if (refreshSearchButton == null) {
        break missingId;
      }

      return new MapBinding((FrameLayout) rootView, mapContainer, refreshLayout, refreshSearchButton);
    }
    // Reached only through a break, so id here always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to inflate regardless of attachToParent, so bind receives the layout root rather
   * than parent. It then adds the root to parent when requested.
   */
  public static MapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.browse_f_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
