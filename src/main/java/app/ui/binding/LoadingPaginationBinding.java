/*
 * Gives typed access to the loading_li layout: a FrameLayout root holding a progress bar, an error
 * container, an error text and a retry button. inflate creates the layout without attaching it,
 * optionally adds it to the parent, and calls bind. bind finds the four views by id in a fixed
 * order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class LoadingPaginationBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout loadingError;

  @NonNull
  public final ProgressBar loadingUi;

  @NonNull
  public final TextView paginationError;

  @NonNull
  public final AppCompatButton paginationTryAgain;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view.
   */
  private LoadingPaginationBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout loadingError,
      @NonNull ProgressBar loadingUi, @NonNull TextView paginationError,
      @NonNull AppCompatButton paginationTryAgain) {
    this.rootView = rootView;
    this.loadingError = loadingError;
    this.loadingUi = loadingUi;
    this.paginationError = paginationError;
    this.paginationTryAgain = paginationTryAgain;
  }

  /**
   * Returns the FrameLayout root, typed as a plain View.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPaginationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. It is attached through
   * addView only when attachToParent is true, and must then be non-null.
   */
  @NonNull
  public static LoadingPaginationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPaginationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The order is loading_error, loading_ui, pagination_error, pagination_tryAgain. If the
    // progress bar is missing but the error views exist, the message names loading_ui.
    missingId: {
      id = R.id.loading_error;
      LinearLayout loadingError = rootView.findViewById(id);
      if (loadingError == null) {
        break missingId;
      }

      id = R.id.loading_ui;
      ProgressBar loadingUi = rootView.findViewById(id);
      if (loadingUi == null) {
        break missingId;
      }

      id = R.id.pagination_error;
      TextView paginationError = rootView.findViewById(id);
      if (paginationError == null) {
        break missingId;
      }

      id = R.id.pagination_tryAgain;
      AppCompatButton paginationTryAgain = rootView.findViewById(id);
      if (paginationTryAgain == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a different root type throws a ClassCastException.
      return new LoadingPaginationBinding((FrameLayout) rootView, loadingError, loadingUi,
          paginationError, paginationTryAgain);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
