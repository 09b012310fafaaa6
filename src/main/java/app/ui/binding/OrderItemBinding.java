/*
 * Binds the order_li_item row layout, rooted in a LinearLayout, to six text views found by id. The
 * inflate overloads inflate the layout, optionally add it to a parent and then call bind. bind
 * checks each id in a fixed order and throws a NullPointerException naming the first missing one.
 * Otherwise it builds the binding with every field non-null.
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

public final class OrderItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final AppCompatTextView itemTotalPrice;

  /**
   * Required like itemTotalPrice, so a layout without item_zero_price cannot be bound even if
   * nothing reads this field.
   */
  @NonNull
  public final AppCompatTextView itemZeroPrice;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView quantity;

  private OrderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDescription,
      @NonNull TextView itemName, @NonNull AppCompatTextView itemTotalPrice,
      @NonNull AppCompatTextView itemZeroPrice, @NonNull TextView note,
      @NonNull TextView quantity) {
    this.rootView = rootView;
    this.itemDescription = itemDescription;
    this.itemName = itemName;
    this.itemTotalPrice = itemTotalPrice;
    this.itemZeroPrice = itemZeroPrice;
    this.note = note;
    this.quantity = quantity;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means the view passed to bind is the row
    // itself, never the parent.
    View root = inflater.inflate(R.layout.order_li_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // id holds the id of the latest lookup, which is the one reported after a break.
    int id;
    missingId: {
      // Lookups run in the order item_description, itemName, itemTotalPrice, item_zero_price,
      // note, quantity.
      id = R.id.item_description;
      TextView itemDescription = rootView.findViewById(id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemTotalPrice;
      AppCompatTextView itemTotalPrice = rootView.findViewById(id);
      if (itemTotalPrice == null) {
        break missingId;
      }

      id = R.id.item_zero_price;
      AppCompatTextView itemZeroPrice = rootView.findViewById(id);
      if (itemZeroPrice == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = rootView.findViewById(id);
      if (quantity == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. The cast runs only after all
      // six lookups pass.
      return new OrderItemBinding((LinearLayout) rootView, itemDescription, itemName, itemTotalPrice,
          itemZeroPrice, note, quantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
