/*
 * Inflates or wraps the order_f_floorplan layout, a RelativeLayout root, and exposes five
 * children. They are the view with id floorplan, the list with id order_floorplanList, the view
 * with id order_floorplanParent, a reservation date text view and a scan button. The inflate
 * overloads pass the layout's root to bind, which finds each child by id in a fixed order and
 * throws a NullPointerException naming the first absent id. The root is cast to RelativeLayout
 * only after all five lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.common.views.floorplan.FloorplanParentView;
import com.mirotra.customer.core.common.views.floorplan.FloorplanView;
import com.yumasoft.ypos.aist.customer.R;

public final class OrderFFloorplanBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as FloorplanView, so the lookup of R.id.floorplan casts to that type and fails with a
   * ClassCastException for a view of any other class.
   */
  @NonNull
  public final FloorplanView floorplanView;

  @NonNull
  public final RecyclerView floorplanList;

  @NonNull
  public final FloorplanParentView floorplanParent;

  /**
   * Held only as a TextView, so callers get TextView methods for the view under
   * reservation_date_picker, whatever subclass the layout actually uses.
   */
  @NonNull
  public final TextView datePicker;

  @NonNull
  public final FloatingActionButton scanQrButton;

  private OrderFFloorplanBinding(@NonNull RelativeLayout rootView,
      @NonNull FloorplanView floorplanView, @NonNull RecyclerView floorplanList,
      @NonNull FloorplanParentView floorplanParent, @NonNull TextView datePicker,
      @NonNull FloatingActionButton scanQrButton) {
    this.rootView = rootView;
    this.floorplanView = floorplanView;
    this.floorplanList = floorplanList;
    this.floorplanParent = floorplanParent;
    this.datePicker = datePicker;
    this.scanQrButton = scanQrButton;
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
  public static OrderFFloorplanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFFloorplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's RelativeLayout. The optional parent only
    // supplies layout params, and attachment happens below when requested.
    View root = inflater.inflate(R.layout.order_f_floorplan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFFloorplanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.floorplan;
      FloorplanView floorplanView = rootView.findViewById(id);
      if (floorplanView == null) {
        break missingId;
      }

      id = R.id.order_floorplanList;
      RecyclerView floorplanList = rootView.findViewById(id);
      if (floorplanList == null) {
        break missingId;
      }

      id = R.id.order_floorplanParent;
      FloorplanParentView floorplanParent = rootView.findViewById(id);
      if (floorplanParent == null) {
        break missingId;
      }

      id = R.id.reservation_date_picker;
      TextView datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      // Example: a layout lacking scan_qr_button passes four lookups, leaves id at
      // R.id.scan_qr_button, and the thrown message ends with that id's resource name.
      id = R.id.scan_qr_button;
      FloatingActionButton scanQrButton = rootView.findViewById(id);
      if (scanQrButton == null) {
        break missingId;
      }

      return new OrderFFloorplanBinding((RelativeLayout) rootView, floorplanView, floorplanList,
          floorplanParent, datePicker, scanQrButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
