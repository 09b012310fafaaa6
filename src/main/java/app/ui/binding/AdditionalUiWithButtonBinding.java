/*
 * Inflates the additional_ui_with_button layout, or wraps a view tree already inflated from it,
 * and keeps typed references to its button, its label and its RelativeLayout root. Both inflate
 * overloads end in bind. bind looks up each required child by id and throws a NullPointerException
 * naming the first id it cannot find, so a binding is only built with every field filled. The root
 * is held twice, privately for getRoot and publicly as root, and both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class AdditionalUiWithButtonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton additionalButton;

  @NonNull
  public final TextView additionalLabel;

  @NonNull
  public final RelativeLayout root;

  private AdditionalUiWithButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton additionalButton, @NonNull TextView additionalLabel,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.additionalButton = additionalButton;
    this.additionalLabel = additionalLabel;
    this.root = root;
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
  public static AdditionalUiWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalUiWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to addView below
    // so that bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.additional_ui_with_button, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalUiWithButtonBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.additional_button;
      AppCompatButton additionalButton = (AppCompatButton) rootView.findViewById(id);
      if (additionalButton == null) {
        break missingId;
      }

      id = R.id.additional_label;
      TextView additionalLabel = (TextView) rootView.findViewById(id);
      if (additionalLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      return new AdditionalUiWithButtonBinding((RelativeLayout) rootView, additionalButton,
          additionalLabel, root);
    }
    // id still holds the lookup that failed. With the button present but the label absent, it is
    // additional_label, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
