/*
 * Wraps the order_v_points_layout layout, a LinearLayout root with one AppCompatTextView,
 * payment_pointNumber, exposed as pointNumber. bind finds that view or throws a
 * NullPointerException naming its ID; inflate inflates the layout and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.yumasoft.ypos.aist.customer.R;

public final class PointsBinding {
  private final LinearLayout root;

  public final AppCompatTextView pointNumber;

  private PointsBinding(LinearLayout root, AppCompatTextView pointNumber) {
    this.root = root;
    this.pointNumber = pointNumber;
  }

  /**
   * Returns the same root instance on every call; getRootView returns it typed as a plain View.
   */
  public LinearLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching, so the caller must
   * add getRoot to a container itself.
   */
  public static PointsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PointsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_v_points_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PointsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.payment_pointNumber;
      AppCompatTextView pointNumber = rootView.findViewById(id);
      if (pointNumber == null) {
        break missingId;
      }

      return new PointsBinding((LinearLayout) rootView, pointNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
