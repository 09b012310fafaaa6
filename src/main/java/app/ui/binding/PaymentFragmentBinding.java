/*
 * Binds the payment_f layout, a FrameLayout holding a loading TextView and a WebView. inflate and
 * bind together ensure both children exist; bind checks loading_text first and then
 * payment_webview, throwing with the name of whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class PaymentFragmentBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final WebView paymentWebview;

  private PaymentFragmentBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView loadingText, @NonNull WebView paymentWebview) {
    this.rootLayout = rootLayout;
    this.loadingText = loadingText;
    this.paymentWebview = paymentWebview;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses the parent for layout params; the manual
    // addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.payment_webview;
      WebView paymentWebview = rootView.findViewById(id);
      if (paymentWebview == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after both lookups, so a root of the wrong type surfaces
      // as ClassCastException.
      return new PaymentFragmentBinding((FrameLayout) rootView, loadingText, paymentWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
