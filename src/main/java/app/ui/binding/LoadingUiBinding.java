/*
 * Wraps a layout whose root is itself the ProgressBar, so bind performs no id lookup. It checks
 * the root for null, casts it, and stores it twice, as rootView and as progressBar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class LoadingUiBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar progressBar;

  private LoadingUiBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same flow as the other bindings: inflate without attaching, optionally add the root to parent,
   * then bind.
   */
  @NonNull
  public static LoadingUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingUiBinding bind(@NonNull View rootView) {
    // With no id lookup, there is no missing-view message; a null root throws a
    // NullPointerException with the message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a ProgressBar. On success, progressBar and
    // getRoot() return the same object.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new LoadingUiBinding((ProgressBar) rootView, progressBar);
  }
}
