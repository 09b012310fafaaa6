/*
 * Binds store_f_shopping_cart under a FrameLayout root to six children: a button row, three
 * buttons, a content RelativeLayout and a RecyclerView. The inflate overloads inflate the layout,
 * optionally add it to a parent and hand it to bind. bind finds each child by id in a fixed order
 * and throws a NullPointerException with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class ShoppingCartBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton checkoutButton;

  @NonNull
  public final RelativeLayout contentUi;

  @NonNull
  public final AppCompatButton menuButton;

  @NonNull
  public final RecyclerView orderItems;

  private ShoppingCartBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonLayout,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton checkoutButton,
      @NonNull RelativeLayout contentUi, @NonNull AppCompatButton menuButton,
      @NonNull RecyclerView orderItems) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.checkoutButton = checkoutButton;
    this.contentUi = contentUi;
    this.menuButton = menuButton;
    this.orderItems = orderItems;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static ShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root take the parent's layout params while the
    // returned view stays the cart root.
    View root = inflater.inflate(R.layout.store_f_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order buttonLayout, cancelButton, checkoutButton, content_ui,
      // menuButton, orderItems. If both cancelButton and orderItems are absent, only cancelButton
      // is reported.
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.checkoutButton;
      AppCompatButton checkoutButton = rootView.findViewById(id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.content_ui;
      RelativeLayout contentUi = rootView.findViewById(id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatButton menuButton = rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.orderItems;
      RecyclerView orderItems = rootView.findViewById(id);
      if (orderItems == null) {
        break missingId;
      }

      // The root cast comes last and throws ClassCastException unless the root is a FrameLayout.
      return new ShoppingCartBinding((FrameLayout) rootView, buttonLayout, cancelButton,
          checkoutButton, contentUi, menuButton, orderItems);
    }
    // For a missing content area the message ends with ":id/content_ui".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
