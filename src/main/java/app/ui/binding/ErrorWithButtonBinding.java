/*
 * Binds an error layout with a RelativeLayout root, an error label and an OK button. bind checks
 * the label first and then the button, then reuses the root as the container field. A caller gets
 * every field non-null or an exception naming the missing id.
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

public final class ErrorWithButtonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final RelativeLayout container;

  private ErrorWithButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorLabel,
      @NonNull AppCompatButton okButton, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.okButton = okButton;
    this.container = container;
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
  public static ErrorWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit that
    // parent; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.error_ui_with_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorWithButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one ends in an exception naming its id.
    int id;
    missingId: {
      id = R.id.error_label;
      TextView errorLabel = rootView.findViewById(id);
      if (errorLabel == null) {
        break missingId;
      }

      // Reached only when the label was found, so a missing button reports error_okButton rather
      // than error_label.
      id = R.id.error_okButton;
      AppCompatButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of the wrong type surfaces as
      // ClassCastException only once both children exist; the same object then fills both rootView
      // and container.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ErrorWithButtonBinding(container, errorLabel, okButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
