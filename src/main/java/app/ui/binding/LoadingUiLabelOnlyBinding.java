/*
 * Wraps a layout made of a single TextView, which serves both as the root and as the label field.
 * Callers inflate through either overload, and both end in bind. bind null-checks the root and
 * casts it, without looking up any child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class LoadingUiLabelOnlyBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private LoadingUiLabelOnlyBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingUiLabelOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingUiLabelOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view, so that the layout params come from the parent
    // while the attachment step below stays optional.
    View root = inflater.inflate(R.layout.loading_ui_label_only, parent, false);
    // With attachToParent true the parent must not be null, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingUiLabelOnlyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // label and getRoot() return the same object. A root that is not a TextView fails at this cast
    // with ClassCastException.
    TextView label = (TextView) rootView;

    return new LoadingUiLabelOnlyBinding((TextView) rootView, label);
  }
}
