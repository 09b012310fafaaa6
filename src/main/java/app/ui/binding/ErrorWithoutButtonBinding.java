/*
 * Wraps the error_ui_without_button layout, exposing its RelativeLayout root and the error label
 * inside it. inflate builds the tree and passes it to bind, which finds the label and, when it is
 * absent, throws a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class ErrorWithoutButtonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorLabel;

  /**
   * Refers to the same RelativeLayout as rootView, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout root;

  private ErrorWithoutButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorLabel, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.root = root;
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
  public static ErrorWithoutButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorWithoutButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_ui_without_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorWithoutButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_label;
      TextView errorLabel = rootView.findViewById(id);
      if (errorLabel == null) {
        break missingId;
      }

      // The cast runs only after the label is found, so a missing label is reported before a root
      // of the wrong type would raise ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ErrorWithoutButtonBinding((RelativeLayout) rootView, errorLabel, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
