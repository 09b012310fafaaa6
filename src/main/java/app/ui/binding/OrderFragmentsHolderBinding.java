/*
 * Binds the order fragments holder layout: a LinearLayout root with a fragment container, a
 * loading area, and an error area carrying a label and a retry button. inflate creates the tree
 * and passes it to bind, which resolves six children by ID and returns a holder whose fields never
 * change. Any absent ID ends in a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderFragmentsHolderBinding {
  private final LinearLayout rootView;

  public final TextView errorLabel;

  public final RelativeLayout errorUi;

  /**
   * Exposed as a plain FrameLayout; the binding only finds this container and places nothing
   * inside it.
   */
  public final FrameLayout fragmentHolder;

  public final FrameLayout holderErrorUi;

  public final FrameLayout holderLoadingUi;

  public final AppCompatButton tryAgainButton;

  private OrderFragmentsHolderBinding(LinearLayout rootView,
      TextView errorLabel, RelativeLayout errorUi,
      FrameLayout fragmentHolder, FrameLayout holderErrorUi,
      FrameLayout holderLoadingUi, AppCompatButton tryAgainButton) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.errorUi = errorUi;
    this.fragmentHolder = fragmentHolder;
    this.holderErrorUi = holderErrorUi;
    this.holderLoadingUi = holderLoadingUi;
    this.tryAgainButton = tryAgainButton;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static OrderFragmentsHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderFragmentsHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root even when parent is given.
    // Attaching happens in the next step.
    View root = inflater.inflate(R.layout.order_f_fragments_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderFragmentsHolderBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so each call reports only
    // one missing ID even if several are absent.
    missingId: {
      id = R.id.error_label;
      TextView errorLabel = rootView.findViewById(id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.error_ui;
      RelativeLayout errorUi = rootView.findViewById(id);
      if (errorUi == null) {
        break missingId;
      }

      id = R.id.fragmentHolder;
      FrameLayout fragmentHolder = rootView.findViewById(id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.holder_errorUi;
      FrameLayout holderErrorUi = rootView.findViewById(id);
      if (holderErrorUi == null) {
        break missingId;
      }

      id = R.id.holder_loadingUi;
      FrameLayout holderLoadingUi = rootView.findViewById(id);
      if (holderLoadingUi == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      AppCompatButton tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // lookups have passed.
      return new OrderFragmentsHolderBinding((LinearLayout) rootView, errorLabel, errorUi,
          fragmentHolder, holderErrorUi, holderLoadingUi, tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
