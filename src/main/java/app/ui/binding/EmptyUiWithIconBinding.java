/*
 * Inflates empty_ui_with_icon, a RelativeLayout holding a button, an icon and a label, and exposes
 * them with the root as container. inflate always passes the freshly inflated root to bind. bind
 * checks the three children in the order button, icon, label and stops at the first absent one
 * with a NullPointerException naming it. A returned binding therefore holds non-null references in
 * every field.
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
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class EmptyUiWithIconBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout container;

  private EmptyUiWithIconBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton button,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.label = label;
    this.container = container;
  }

  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyUiWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyUiWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens below so that bind gets the
    // layout root.
    View root = inflater.inflate(R.layout.empty_ui_with_icon, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyUiWithIconBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.empty_button;
      AppCompatButton button = (AppCompatButton) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.empty_label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // container is the root cast to RelativeLayout, the same object as rootView. A root of
      // another type throws ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      return new EmptyUiWithIconBinding((RelativeLayout) rootView, button, icon, label, container);
    }
    // If the button and icon are found but the label is not, id is empty_label and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
