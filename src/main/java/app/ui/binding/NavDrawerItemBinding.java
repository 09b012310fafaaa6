/*
 * Binds a navigation drawer row with a RelativeLayout root, an icon, a label and a separator view.
 * The file imports R from a library package, so the bare R refers to that class. The layout, label
 * and separator ids are written with the app's fully qualified R, while the icon id alone comes
 * from the imported R. bind checks icon, label and separator in that order and throws with the
 * name of the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.core.R;

public final class NavDrawerItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final View itemSeparator;

  private NavDrawerItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView itemLabel, @NonNull View itemSeparator) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemLabel = itemLabel;
    this.itemSeparator = itemSeparator;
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
  public static NavDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.yumasoft.ypos.aist.customer.R.layout.navdrawer_li, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one ends in an exception naming its id.
    int id;
    missingId: {
      // This id comes from the imported library R rather than the app's own, so the layout must
      // give its icon that id for the lookup to succeed.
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

      // The separator is kept as a plain View, so a view of any type with this id satisfies the
      // lookup.
      id = com.yumasoft.ypos.aist.customer.R.id.item_separator;
      View itemSeparator = rootView.findViewById(id);
      if (itemSeparator == null) {
        break missingId;
      }

      return new NavDrawerItemBinding((RelativeLayout) rootView, icon, itemLabel, itemSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
