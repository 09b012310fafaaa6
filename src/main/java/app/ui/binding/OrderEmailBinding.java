/*
 * Binds the order email-entry layout, a linear root holding one text input. inflate loads the
 * resource and passes the root to bind. bind returns a binding once the input is found and
 * otherwise throws, naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderEmailBinding {
  private final LinearLayout rootView;

  public final EditText orderEmail;

  private OrderEmailBinding(final LinearLayout rootView, final EditText orderEmail) {
    this.rootView = rootView;
    this.orderEmail = orderEmail;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static OrderEmailBinding bind(final View rootView) {
    int id;
    missingId: {
      // With a single lookup, a thrown message can only end in :id/order_email.
      id = R.id.order_email;
      final EditText orderEmail = rootView.findViewById(id);
      if (orderEmail == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here.
      return new OrderEmailBinding((LinearLayout) rootView, orderEmail);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OrderEmailBinding inflate(final LayoutInflater inflater) {
    // A null parent means the root's resource layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  public static OrderEmailBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToParent true with a null parent throws at addView below.
    final View root = inflater.inflate(R.layout.order_d_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
