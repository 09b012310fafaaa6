/*
 * Binds the order-history amounts layout: a linear root with subtotal, discount, taxes, tips,
 * points and total views, plus the containers that hold the tips and points rows. inflate builds
 * the layout and passes the root to bind. bind resolves nine children by ID in declaration order
 * and stops at the first one absent. A binding is returned only when every lookup succeeds, so all
 * fields of a returned instance are non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.yumasoft.ypos.aist.customer.R;

public final class HistoryAmountBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView discountAmount;

  /**
   * Container of the points rows, kept separately from pointsQuantity and pointsSpentAmount so the
   * whole group can be handled as one view.
   */
  public final LinearLayout pointsLayout;

  public final AppCompatTextView pointsQuantity;

  public final AppCompatTextView pointsSpentAmount;

  public final AppCompatTextView subtotal;

  public final AppCompatTextView taxesAmount;

  public final AppCompatTextView tipsAmount;

  /**
   * Container of the tips row, held apart from tipsAmount for the same reason.
   */
  public final LinearLayout tipsLayout;

  /**
   * Typed as a plain TextView, unlike the other amounts, so any TextView subclass at this ID is
   * accepted.
   */
  public final TextView totalAmount;

  private HistoryAmountBinding(final LinearLayout rootView,
      final AppCompatTextView discountAmount, final LinearLayout pointsLayout,
      final AppCompatTextView pointsQuantity,
      final AppCompatTextView pointsSpentAmount, final AppCompatTextView subtotal,
      final AppCompatTextView taxesAmount, final AppCompatTextView tipsAmount,
      final LinearLayout tipsLayout, final TextView totalAmount) {
    this.rootView = rootView;
    this.discountAmount = discountAmount;
    this.pointsLayout = pointsLayout;
    this.pointsQuantity = pointsQuantity;
    this.pointsSpentAmount = pointsSpentAmount;
    this.subtotal = subtotal;
    this.taxesAmount = taxesAmount;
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

  public static HistoryAmountBinding bind(final View rootView) {
    // id tracks the lookup in progress; the label lets any failed lookup jump straight to the
    // shared error path.
    int id;
    missingId: {
      id = R.id.discountAmount;
      // findViewById is generic, so this assignment casts the result. A view with this ID that is
      // not an AppCompatTextView throws ClassCastException instead of being reported as missing.
      final AppCompatTextView discountAmount = rootView.findViewById(id);
      if (discountAmount == null) {
        break missingId;
      }
      // If discountAmount was found but this lookup fails, id now equals R.id.pointsLayout. The
      // message then ends in :id/pointsLayout, and the remaining seven lookups are skipped.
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
      id = R.id.taxesAmount;
      final AppCompatTextView taxesAmount = rootView.findViewById(id);
      if (taxesAmount == null) {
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
      // A root that is not a LinearLayout fails this cast even after all nine children were found.
      return new HistoryAmountBinding((LinearLayout) rootView, discountAmount, pointsLayout,
          pointsQuantity, pointsSpentAmount, subtotal, taxesAmount, tipsAmount, tipsLayout,
          totalAmount);
    }
    // Reached only through a break, so id is the ID that returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static HistoryAmountBinding inflate(final LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the resource are not applied until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  public static HistoryAmountBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    final View root = inflater.inflate(R.layout.order_li_history_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
