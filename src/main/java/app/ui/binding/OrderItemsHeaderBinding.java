/*
 * Binds the order items header, a FrameLayout root with one title TextView, taken either from an
 * inflated layout or from an existing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderItemsHeaderBinding {
  private final FrameLayout rootView;

  public final TextView headerTitle;

  private OrderItemsHeaderBinding(FrameLayout rootView, TextView headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public View getRootView() {
    return getRoot();
  }

  /**
   * Only headerTitle is checked, so when it is missing the exception always names headerTitle. A
   * root that is not a FrameLayout throws ClassCastException at the cast.
   */
  public static OrderItemsHeaderBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      return new OrderItemsHeaderBinding((FrameLayout) rootView, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Uses no parent, so the root gets no layout params from a parent and is not attached.
   */
  public static OrderItemsHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind gets the header root, then adds it to parent only when
   * attachToParent is true, which requires a non-null parent.
   */
  public static OrderItemsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_items_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
