/*
 * Wraps the navdrawer_li_logout layout, a LinearLayout row with an icon and a label. inflate
 * creates the row and passes it to bind, which finds both children and fails with the name of the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.core.R;

public final class NavDrawerLogoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemLabel;

  private NavDrawerLogoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView itemLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemLabel = itemLabel;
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
  public static NavDrawerLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.yumasoft.ypos.aist.customer.R.layout.navdrawer_li_logout,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerLogoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon id comes from the R class imported at the top, which belongs to another package,
      // while the label id and the layout come from the app's R class written out in full. The row
      // layout must use that same icon id for this lookup to match.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.yumasoft.ypos.aist.customer.R.id.item_label;
      TextView itemLabel = rootView.findViewById(id);
      if (itemLabel == null) {
        break missingId;
      }

      return new NavDrawerLogoutBinding((LinearLayout) rootView, icon, itemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
