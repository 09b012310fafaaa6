/*
 * Binds a chooser row with a LinearLayout root holding a details text, an icon and a title. The
 * details id comes from the app's R, while the icon and title ids are taken from a library R class
 * by fully qualified name. The root is cast between the icon and title lookups and reused as both
 * rootView and container.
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

import com.yumasoft.ypos.aist.customer.R;

public final class TypeChooserBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  private TypeChooserBinding(@NonNull LinearLayout rootView, @NonNull TextView details,
      @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.icon = icon;
    this.container = container;
    this.title = title;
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
  public static TypeChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_type_chooser_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeChooserBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one ends in an exception naming its id.
    int id;
    missingId: {
      id = R.id.details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      // If the layout does not use this library id for its icon, the lookup returns null and
      // binding fails here.
      id = com.facebook.core.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The cast sits between two lookups, so a wrong root type is reported only when details and
      // icon exist, and before title is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = com.facebook.core.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // container and the root are one object.
      return new TypeChooserBinding(container, details, icon, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
