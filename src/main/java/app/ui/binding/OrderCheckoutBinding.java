/*
 * Wraps the order_v_details_checkout layout, a FrameLayout root with a button for moving on to
 * order history. inflate builds the tree and hands it to bind, which checks for that button and
 * throws a NullPointerException naming its id if it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderCheckoutBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout as rootView, exposed publicly.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatButton proceedToHistoryButton;

  private OrderCheckoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull AppCompatButton proceedToHistoryButton) {
    this.rootView = rootView;
    this.root = root;
    this.proceedToHistoryButton = proceedToHistoryButton;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; it receives the view only when
   * attachToParent is true.
   */
  @NonNull
  public static OrderCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_v_details_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCheckoutBinding bind(@NonNull View rootView) {
    // The cast is done before any lookup, so a root of the wrong type raises ClassCastException
    // even when the button would also be missing.
    FrameLayout root = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.order_proceedToHistory;
      AppCompatButton proceedToHistoryButton = rootView.findViewById(id);
      if (proceedToHistoryButton == null) {
        break missingId;
      }

      return new OrderCheckoutBinding((FrameLayout) rootView, root, proceedToHistoryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
