/*
 * Binds the order_li_amount layout: a LinearLayout root with subtotal, discount and taxes amounts,
 * a taxes row container and the total. inflate produces the view, and bind pulls the five children
 * out by id in a fixed order, throwing a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.yumasoft.ypos.aist.customer.R;

public final class OrderAmountBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Three amount fields are AppCompatTextView while totalAmount is a plain TextView; findViewById
   * results are assigned to these declared types, so the layout's widgets must be compatible with
   * them or the assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView discountAmount;

  @NonNull
  public final AppCompatTextView subtotal;

  @NonNull
  public final AppCompatTextView taxesAmount;

  @NonNull
  public final LinearLayout taxesLayout;

  @NonNull
  public final TextView totalAmount;

  private OrderAmountBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatTextView discountAmount, @NonNull AppCompatTextView subtotal,
      @NonNull AppCompatTextView taxesAmount, @NonNull LinearLayout taxesLayout,
      @NonNull TextView totalAmount) {
    this.rootLayout = rootLayout;
    this.discountAmount = discountAmount;
    this.subtotal = subtotal;
    this.taxesAmount = taxesAmount;
    this.taxesLayout = taxesLayout;
    this.totalAmount = totalAmount;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static OrderAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives correct layout params without adding
    // the view; the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_li_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discountAmount;
      AppCompatTextView discountAmount = rootView.findViewById(id);
      if (discountAmount == null) {
        break missingId;
      }

      id = R.id.subtotal;
      AppCompatTextView subtotal = rootView.findViewById(id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.taxesAmount;
      AppCompatTextView taxesAmount = rootView.findViewById(id);
      if (taxesAmount == null) {
        break missingId;
      }

      id = R.id.taxesLayout;
      LinearLayout taxesLayout = rootView.findViewById(id);
      if (taxesLayout == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }

      return new OrderAmountBinding((LinearLayout) rootView, discountAmount, subtotal, taxesAmount,
          taxesLayout, totalAmount);
    }
    // Reached only through a break, so id holds the first absent view's id, and getResourceName
    // turns it into package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
