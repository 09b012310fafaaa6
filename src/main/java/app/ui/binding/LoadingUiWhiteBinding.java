/*
 * Inflates a layout whose root is itself a ProgressBar and exposes that bar. Bind does no child
 * lookup. It rejects a null root and casts the root, so any other root type throws
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class LoadingUiWhiteBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * The same object as rootView. Both fields reference the inflated root.
   */
  @NonNull
  public final ProgressBar bar;

  private LoadingUiWhiteBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar bar) {
    this.rootView = rootView;
    this.bar = bar;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ProgressBar getRootView() {
    return rootView;
  }

  @NonNull
  public static LoadingUiWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingUiWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_ui_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingUiWhiteBinding bind(@NonNull View rootView) {
    // The null check is explicit because nothing here calls a method on rootView that would fail
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The bar is the root itself, so no ID lookup can fail.
    ProgressBar bar = (ProgressBar) rootView;

    return new LoadingUiWhiteBinding((ProgressBar) rootView, bar);
  }
}
