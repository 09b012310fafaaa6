/*
 * Binds the order screen: a FrameLayout root with a RecyclerView of order items, a content
 * RelativeLayout, a LinearLayout, and four buttons for cancel, menu, pay and repeat order. bind
 * looks up all seven children in a fixed order and builds the binding only when every one is
 * found. Otherwise it throws NullPointerException naming the first missing id. inflate creates the
 * layout detached, optionally adds it to a parent, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderFBinding {
  private final FrameLayout rootView;

  public final LinearLayout buttonLayout;

  public final AppCompatButton cancelButton;

  /**
   * Found by the id content_ui, not by an id matching the field name.
   */
  public final RelativeLayout contentLayout;

  public final AppCompatButton menuButton;

  public final RecyclerView orderItemsList;

  public final AppCompatButton payButton;

  public final AppCompatButton repeatOrderButton;

  private OrderFBinding(FrameLayout rootView, LinearLayout buttonLayout,
      AppCompatButton cancelButton, RelativeLayout contentLayout, AppCompatButton menuButton,
      RecyclerView orderItemsList, AppCompatButton payButton, AppCompatButton repeatOrderButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.menuButton = menuButton;
    this.orderItemsList = orderItemsList;
    this.payButton = payButton;
    this.repeatOrderButton = repeatOrderButton;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public View getRootView() {
    return getRoot();
  }

  /**
   * Lookup order is buttonLayout, cancelButton, content_ui, menuButton, orderItemsList, payButton,
   * repeat_order_button. For example, if payButton and menuButton are both absent, the error names
   * menuButton, since it is checked first.
   */
  public static OrderFBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.content_ui;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatButton menuButton = rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.orderItemsList;
      RecyclerView orderItemsList = rootView.findViewById(id);
      if (orderItemsList == null) {
        break missingId;
      }

      id = R.id.payButton;
      AppCompatButton payButton = rootView.findViewById(id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.repeat_order_button;
      AppCompatButton repeatOrderButton = rootView.findViewById(id);
      if (repeatOrderButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than a missing-id error.
      return new OrderFBinding((FrameLayout) rootView, buttonLayout, cancelButton, contentLayout,
          menuButton, orderItemsList, payButton, repeatOrderButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OrderFBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false makes inflate return the layout root instead of parent,
   * which bind needs. The root is then added by hand when requested.
   */
  public static OrderFBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
