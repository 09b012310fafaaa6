/*
 * Binds the payment_a layout, rooted at a DrawerLayout, to a passcode container, a fragment
 * container and a loading TextView. The first two are looked up under the same IDs
 * BaseNoNavBinding uses, base_passcodeContainer and fragmentContainer, and loading_text is added.
 * inflate creates the tree and bind resolves the children, throwing with the first missing ID's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.aist.customer.R;

public final class PaymentBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final InsetsFrameLayout passcodeContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Found under loading_text; this is the child that BaseNoNavBinding does not have.
   */
  @NonNull
  public final TextView loadingText;

  private PaymentBinding(@NonNull DrawerLayout rootView,
      @NonNull InsetsFrameLayout passcodeContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.passcodeContainer = passcodeContainer;
    this.fragmentContainer = fragmentContainer;
    this.loadingText = loadingText;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public DrawerLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the view that was not found.
    missingId: {
      id = R.id.base_passcodeContainer;
      InsetsFrameLayout passcodeContainer = (InsetsFrameLayout) rootView.findViewById(id);
      if (passcodeContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = (TextView) rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if it is not a DrawerLayout.
      return new PaymentBinding((DrawerLayout) rootView, passcodeContainer, fragmentContainer,
          loadingText);
    }
    // getResourceName turns the stored numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
