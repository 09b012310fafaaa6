/*
 * Binds the loading_ui_dark_text layout, whose LinearLayout root is kept both as the private root
 * and as the public layout field, with the loading label TextView beneath it. inflate creates the
 * view and passes it to bind, which casts the root and requires the label to exist before building
 * the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class LoadingUiDarkTextBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView loadingLabel;

  private LoadingUiDarkTextBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout layout,
      @NonNull TextView loadingLabel) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.loadingLabel = loadingLabel;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LoadingUiDarkTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingUiDarkTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the view is attached below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_ui_dark_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingUiDarkTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.loading_ui_label;
      // findViewById searches the root and its descendants; a null result jumps to the error path
      // with id still set to loading_ui_label.
      TextView loadingLabel = rootView.findViewById(id);
      if (loadingLabel == null) {
        break missingId;
      }

      return new LoadingUiDarkTextBinding((LinearLayout) rootView, layout, loadingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
