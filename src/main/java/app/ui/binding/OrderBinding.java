/*
 * Binds the order_a layout, whose root must be a DrawerLayout, to four containers found inside it,
 * plus a LinearLayout with the ID rootLayout. The containers are three FrameLayouts and one
 * InsetsFrameLayout. inflate builds the tree and passes it to bind. bind resolves each child by ID
 * in order and throws on the first missing one, naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.aist.customer.R;

public final class OrderBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout checkoutFragmentContainer;

  /**
   * Same object as the private root returned by getRootLayout(); bind passes the cast root for
   * both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final InsetsFrameLayout navPasscodeContainer;

  @NonNull
  public final FrameLayout orderFragmentContainer;

  /**
   * A child found by ID, not the binding root: getRootLayout() returns the DrawerLayout, while
   * this field is a LinearLayout inside it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private OrderBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout checkoutFragmentContainer, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull InsetsFrameLayout navPasscodeContainer,
      @NonNull FrameLayout orderFragmentContainer, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.checkoutFragmentContainer = checkoutFragmentContainer;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.navPasscodeContainer = navPasscodeContainer;
    this.orderFragmentContainer = orderFragmentContainer;
    this.rootLayout = rootLayout;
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
  public static OrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; attaching is done by addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it holds the ID that was not found.
      id = R.id.checkoutFragmentContainer;
      FrameLayout checkoutFragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (checkoutFragmentContainer == null) {
        break missingId;
      }

      // A cast with no lookup. It sits after the first lookup but cannot break, and it throws
      // ClassCastException if the root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This layout's passcode container is looked up under nav_passcodeContainer, not the
      // base_passcodeContainer ID used by BaseNoNavBinding and PaymentBinding.
      id = R.id.nav_passcodeContainer;
      InsetsFrameLayout navPasscodeContainer = (InsetsFrameLayout) rootView.findViewById(id);
      if (navPasscodeContainer == null) {
        break missingId;
      }

      id = R.id.order_fragmentContainer;
      FrameLayout orderFragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (orderFragmentContainer == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = (LinearLayout) rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // drawerLayout fills both the rootView slot and the drawerLayout field.
      return new OrderBinding(drawerLayout, checkoutFragmentContainer, drawerLayout,
          fragmentContainer, navPasscodeContainer, orderFragmentContainer, rootLayout);
    }
    // getResourceName converts the stored numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
