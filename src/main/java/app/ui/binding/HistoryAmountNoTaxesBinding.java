/*
 * Binds the order-history amounts layout variant that has no taxes view. Unlike the taxed variant,
 * it resolves a discountLayout container around the discount amount. inflate loads that variant's
 * resource and passes the root to bind. bind looks up nine children in declaration order and
 * returns a binding only if all are present. Otherwise it throws with the resource name of the
 * first absent one. Code that switches between the two variants cannot share field access for
 * taxes, because this class has none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.yumasoft.ypos.aist.customer.R;

public final class HistoryAmountNoTaxesBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView discountAmount;

  /**
   * Container of the discount row, so the row can be handled as a unit; the taxed variant exposes
   * only the amount.
   */
  public final LinearLayout discountLayout;

  public final LinearLayout pointsLayout;

  public final AppCompatTextView pointsQuantity;

  public final AppCompatTextView pointsSpentAmount;

  public final AppCompatTextView subtotal;

  public final AppCompatTextView tipsAmount;

  /**
   * Container of the tips row, separate from tipsAmount.
   */
  public final LinearLayout tipsLayout;

  /**
   * Plain TextView rather than AppCompatTextView, so a broader set of view types is accepted at
   * this ID.
   */
  public final TextView totalAmount;

  private HistoryAmountNoTaxesBinding(final LinearLayout rootView,
      final AppCompatTextView discountAmount,
      final LinearLayout discountLayout, final LinearLayout pointsLayout,
      final AppCompatTextView pointsQuantity,
      final AppCompatTextView pointsSpentAmount, final AppCompatTextView subtotal,
      final AppCompatTextView tipsAmount, final LinearLayout tipsLayout,
      final TextView totalAmount) {
    this.rootView = rootView;
    this.discountAmount = discountAmount;
    this.discountLayout = discountLayout;
    this.pointsLayout = pointsLayout;
    this.pointsQuantity = pointsQuantity;
    this.pointsSpentAmount = pointsSpentAmount;
    this.subtotal = subtotal;
    this.tipsAmount = tipsAmount;
    this.tipsLayout = tipsLayout;
    this.totalAmount = totalAmount;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static HistoryAmountNoTaxesBinding bind(final View rootView) {
    // id always holds the ID being resolved, which is what the error path reports.
    int id;
    missingId: {
      id = R.id.discountAmount;
      // The generic findViewById result is cast on assignment; a view of the wrong class at this
      // ID throws ClassCastException, not the missing-view error.
      final AppCompatTextView discountAmount = rootView.findViewById(id);
      if (discountAmount == null) {
        break missingId;
      }
      id = R.id.discountLayout;
      // If this lookup returns null, id equals R.id.discountLayout, and the message ends in
      // :id/discountLayout even though discountAmount was found.
      final LinearLayout discountLayout = rootView.findViewById(id);
      if (discountLayout == null) {
        break missingId;
      }
      id = R.id.pointsLayout;
      final LinearLayout pointsLayout = rootView.findViewById(id);
      if (pointsLayout == null) {
        break missingId;
      }
      id = R.id.pointsQuantity;
      final AppCompatTextView pointsQuantity = rootView.findViewById(id);
      if (pointsQuantity == null) {
        break missingId;
      }
      id = R.id.pointsSpentAmount;
      final AppCompatTextView pointsSpentAmount = rootView.findViewById(id);
      if (pointsSpentAmount == null) {
        break missingId;
      }
      id = R.id.subtotal;
      final AppCompatTextView subtotal = rootView.findViewById(id);
      if (subtotal == null) {
        break missingId;
      }
      id = R.id.tipsAmount;
      final AppCompatTextView tipsAmount = rootView.findViewById(id);
      if (tipsAmount == null) {
        break missingId;
      }
      id = R.id.tipsLayout;
      final LinearLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }
      id = R.id.totalAmount;
      final TextView totalAmount = rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }
      // The root is cast, not looked up; a root of another type throws ClassCastException after
      // all children resolved.
      return new HistoryAmountNoTaxesBinding((LinearLayout) rootView, discountAmount, discountLayout,
          pointsLayout, pointsQuantity, pointsSpentAmount, subtotal, tipsAmount, tipsLayout,
          totalAmount);
    }
    // Only reachable by break, so the named resource is the first child that returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static HistoryAmountNoTaxesBinding inflate(final LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters until it is added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  public static HistoryAmountNoTaxesBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Using false with a non-null parent still applies the parent's layout parameters. addView
    // below needs a non-null parent whenever attachToParent is true.
    final View root = inflater.inflate(R.layout.order_li_history_amount_without_taxes, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
