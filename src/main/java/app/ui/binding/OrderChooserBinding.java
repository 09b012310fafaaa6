/*
 * Inflates a chooser layout, a LinearLayout holding a ListView, and exposes the list. Bind finds
 * the list by ID and throws a NullPointerException naming it if it is absent. The root must be a
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderChooserBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView optionsList;

  private OrderChooserBinding(@NonNull LinearLayout rootView, @NonNull ListView optionsList) {
    this.rootView = rootView;
    this.optionsList = optionsList;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static OrderChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params while attachment is deferred to addView. A null parent
    // with attachToParent true throws there.
    View root = inflater.inflate(R.layout.order_d_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderChooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup, so optionsList is the only ID the failure message can report.
      id = R.id.optionsList;
      ListView optionsList = rootView.findViewById(id);
      if (optionsList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the list was
      // found.
      return new OrderChooserBinding((LinearLayout) rootView, optionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
