/*
 * Binds the login row of the navigation drawer: a LinearLayout root with an icon and a label. As
 * in the other drawer row binding, the imported R belongs to a library package. The icon id is
 * taken from it, while the layout and label ids use the app's fully qualified R. bind checks the
 * icon before the label and throws with the first missing id's name.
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

public final class NavDrawerLoginItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemLabel;

  private NavDrawerLoginItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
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
  public static NavDrawerLoginItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerLoginItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the row layout params that match parent;
    // attaching, when asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(com.yumasoft.ypos.aist.customer.R.layout.navdrawer_li_login,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerLoginItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one ends in an exception naming its id.
    int id;
    missingId: {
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

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new NavDrawerLoginItemBinding((LinearLayout) rootView, icon, itemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
