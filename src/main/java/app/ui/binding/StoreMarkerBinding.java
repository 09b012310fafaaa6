/*
 * Binds the store_v_marker layout, a LinearLayout root holding an ImageView (R.id.markerIcon) and
 * a TextView (R.id.markerText). inflate creates the tree and delegates to bind, which requires
 * both children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class StoreMarkerBinding {
  private final LinearLayout root;

  public final ImageView icon;

  public final TextView text;

  private StoreMarkerBinding(LinearLayout root, ImageView icon, TextView text) {
    this.root = root;
    this.icon = icon;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }

  public static StoreMarkerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; nothing is attached
    // until the explicit addView below.
    View root = inflater.inflate(R.layout.store_v_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreMarkerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.markerIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.markerText;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only when icon and text were both found; if markerText is absent the exception
      // names that ID even though markerIcon was bound.
      return new StoreMarkerBinding((LinearLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
