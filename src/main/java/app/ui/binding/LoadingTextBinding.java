/*
 * Binds the white-text loading layout, a linear root holding a single label. bind treats the root
 * itself as rootLayout and looks up only the label by ID. inflate loads the resource and delegates
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class LoadingTextBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under its layout name.
   */
  public final LinearLayout rootLayout;

  public final TextView loadingUiLabel;

  private LoadingTextBinding(final LinearLayout rootView,
      final LinearLayout rootLayout, final TextView loadingUiLabel) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.loadingUiLabel = loadingUiLabel;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static LoadingTextBinding bind(final View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails here first. A null
      // rootView passes the cast and then throws NullPointerException at findViewById.
      final LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.loading_ui_label;
      // findViewById searches the root and its descendants, so the label may sit at any depth.
      final TextView loadingUiLabel = rootView.findViewById(id);
      if (loadingUiLabel == null) {
        break missingId;
      }
      return new LoadingTextBinding((LinearLayout) rootView, rootLayout, loadingUiLabel);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LoadingTextBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingTextBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout parameters; attachToParent true with a null parent throws on
    // addView.
    final View root = inflater.inflate(R.layout.loading_ui_white_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
