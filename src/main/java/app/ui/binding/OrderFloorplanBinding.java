/*
 * Binds a LinearLayout-rooted layout that contains a FloorplanView and two TextViews for the
 * floorplan name and its tables. Either inflate overload inflates the layout, optionally attaches
 * it, and delegates to bind. bind resolves the three children in order inside a labeled block and
 * throws a NullPointerException naming the first id it cannot find. Otherwise it builds a holder
 * whose public fields reference those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.views.floorplan.FloorplanView;
import com.yumasoft.ypos.aist.customer.R;

public final class OrderFloorplanBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloorplanView floorplan;

  @NonNull
  public final TextView floorplanName;

  @NonNull
  public final TextView floorplanTables;

  private OrderFloorplanBinding(@NonNull LinearLayout rootView, @NonNull FloorplanView floorplan,
      @NonNull TextView floorplanName, @NonNull TextView floorplanTables) {
    this.rootView = rootView;
    this.floorplan = floorplan;
    this.floorplanName = floorplanName;
    this.floorplanTables = floorplanTables;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFloorplanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFloorplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached afterwards, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.order_li_floorplan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFloorplanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.floorplan;
      // findViewById is generic, so the result is assigned straight to FloorplanView. A view with
      // this id but another type throws ClassCastException here instead of producing null.
      FloorplanView floorplan = rootView.findViewById(id);
      if (floorplan == null) {
        break missingId;
      }

      id = R.id.floorplan_name;
      TextView floorplanName = rootView.findViewById(id);
      if (floorplanName == null) {
        break missingId;
      }

      id = R.id.floorplan_tables;
      TextView floorplanTables = rootView.findViewById(id);
      if (floorplanTables == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens last, after every child has been found.
      return new OrderFloorplanBinding((LinearLayout) rootView, floorplan, floorplanName,
          floorplanTables);
    }
    // id holds the first lookup that returned null. For example, it is R.id.floorplan_name when
    // the floorplan view exists but the name view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
