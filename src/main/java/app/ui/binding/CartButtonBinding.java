/*
 * Binds the cart button layout, whose FrameLayout root is exposed both as the root and as
 * cartFrame, plus one required quantity label. inflate builds the tree and optionally attaches it
 * to a parent. bind then casts the root, looks up the label, and throws a NullPointerException
 * naming the id if the label is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yumasoft.ypos.aist.customer.R;

public final class CartButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cartFrame;

  @NonNull
  public final TextView cartQuantity;

  private CartButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cartFrame,
      @NonNull TextView cartQuantity) {
    this.rootView = rootView;
    this.cartFrame = cartFrame;
    this.cartQuantity = cartQuantity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout root. The parent, when given,
    // still provides layout params before the manual addView.
    View root = inflater.inflate(R.layout.store_v_cart_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartButtonBinding bind(@NonNull View rootView) {
    // The root view doubles as the cart frame; the quantity label is required.
    FrameLayout cartFrame = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.toolbar_cartQuantity;
      TextView cartQuantity = rootView.findViewById(id);
      if (cartQuantity == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object and cannot fail once the first has
      // passed.
      return new CartButtonBinding((FrameLayout) rootView, cartFrame, cartQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
