/*
 * Holds typed references to a scrollable error layout whose root is a NestedScrollView containing
 * an error label and a retry button. Both inflate overloads route into bind, which resolves each
 * child by id. It fails fast with the resource name of the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import com.yumasoft.ypos.aist.customer.R;

public final class ErrorScrollBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatButton tryAgainButton;

  private ErrorScrollBinding(@NonNull NestedScrollView rootView, @NonNull TextView errorLabel,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatButton tryAgainButton) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.scrollView = scrollView;
    this.tryAgainButton = tryAgainButton;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_ui_scrollable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorScrollBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one ends in an exception naming its id.
    int id;
    missingId: {
      id = R.id.error_label;
      TextView errorLabel = rootView.findViewById(id);
      if (errorLabel == null) {
        break missingId;
      }

      // The scroll view field is the root itself, so it needs no lookup, and rootView and
      // scrollView end up pointing at the same object; a root that is not a NestedScrollView
      // throws ClassCastException here.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Because id is reassigned before each lookup, a break leaves id holding the id that failed;
      // for example, a layout with the label but no retry button reports the try_again_button
      // resource name.
      id = R.id.try_again_button;
      AppCompatButton tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new ErrorScrollBinding((NestedScrollView) rootView, errorLabel, scrollView,
          tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
