/*
 * Binds the scan-QR home item, whose root LinearLayout is itself the button, so there are no child
 * lookups and bind never reports a missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yumasoft.ypos.aist.customer.R;

import java.util.Objects;

/**
 * A view binding class for the layout file {@code R.layout.home_screen_scan_qr_li}.
 *
 * @see #bind(View)
 */
public final class HomeScreenScanQrBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both constructor arguments.
   */
  public final LinearLayout homeScreenScanQrButton;

  private HomeScreenScanQrBinding(LinearLayout rootView,
      LinearLayout scanQrButton) {
    this.rootView = rootView;
    this.homeScreenScanQrButton = scanQrButton;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static HomeScreenScanQrBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeScreenScanQrBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_scan_qr_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeScreenScanQrBinding bind(View rootView) {
    // Throws NullPointerException naming rootView when given null. No findViewById is done, so a
    // root that is not a LinearLayout fails on the next cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    LinearLayout scanQrButton = (LinearLayout) rootView;

    return new HomeScreenScanQrBinding(scanQrButton, scanQrButton);
  }
}
