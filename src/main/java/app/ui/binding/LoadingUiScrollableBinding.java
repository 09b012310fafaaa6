/*
 * Inflates a scrollable loading layout, a NestedScrollView holding a ProgressBar, and exposes the
 * bar. Bind looks up the bar by ID and throws a NullPointerException naming that ID if it is
 * absent. The root must be a NestedScrollView for the cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.yumasoft.ypos.aist.customer.R;

public final class LoadingUiScrollableBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressBar loadingUi;

  private LoadingUiScrollableBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressBar loadingUi) {
    this.rootView = rootView;
    this.loadingUi = loadingUi;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public NestedScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static LoadingUiScrollableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingUiScrollableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false keeps attaching under the caller's control through attachToParent. Parent is
    // used for layout params only.
    View root = inflater.inflate(R.layout.loading_ui_scrollable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingUiScrollableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_ui;
      // The assignment casts to ProgressBar. A different view type under this ID throws
      // ClassCastException, not the missing-view error.
      ProgressBar loadingUi = rootView.findViewById(id);
      if (loadingUi == null) {
        break missingId;
      }

      return new LoadingUiScrollableBinding((NestedScrollView) rootView, loadingUi);
    }
    // The only ID that can reach this line is loading_ui, converted to its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
