/*
 * Binds a store order-item row: name, description, note and price texts, an icon with a
 * placeholder text, a note button, a clickable area, and add and remove buttons with their count.
 * inflate builds the row, and bind resolves all twelve children by ID in a fixed order before the
 * private constructor stores them. The root must be a FrameLayout, which getRoot and getRootView
 * return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.mirotra.customer.core.common.views.ScalingButton;
import com.yumasoft.ypos.aist.customer.R;

public final class StoreLiOrderItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cartIconPlaceholder;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout editQuantityLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout itemClickableArea;

  @NonNull
  public final ImageButton itemNote;

  @NonNull
  public final AppCompatTextView itemPrice;

  @NonNull
  public final ScalingButton menuItemAdd;

  @NonNull
  public final TextView menuItemCount;

  @NonNull
  public final ScalingButton menuItemRemove;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView note;

  /**
   * Only bind calls this, once all twelve views are found.
   */
  private StoreLiOrderItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cartIconPlaceholder, @NonNull TextView description,
      @NonNull LinearLayout editQuantityLayout, @NonNull ImageView icon,
      @NonNull FrameLayout itemClickableArea, @NonNull ImageButton itemNote,
      @NonNull AppCompatTextView itemPrice, @NonNull ScalingButton menuItemAdd,
      @NonNull TextView menuItemCount, @NonNull ScalingButton menuItemRemove, @NonNull TextView name,
      @NonNull TextView note) {
    this.rootView = rootView;
    this.cartIconPlaceholder = cartIconPlaceholder;
    this.description = description;
    this.editQuantityLayout = editQuantityLayout;
    this.icon = icon;
    this.itemClickableArea = itemClickableArea;
    this.itemNote = itemNote;
    this.itemPrice = itemPrice;
    this.menuItemAdd = menuItemAdd;
    this.menuItemCount = menuItemCount;
    this.menuItemRemove = menuItemRemove;
    this.name = name;
    this.note = note;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row's root layout_ attributes are not applied and the row is not attached.
   */
  @NonNull
  public static StoreLiOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreLiOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row root for bind; parent, if given,
    // only lends LayoutParams, and attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.store_li_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreLiOrderItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // The twelve lookups run in this order and stop at the first failure; a row missing both note
    // and name reports name, because name is checked first.
    missingId: {
      id = R.id.cart_iconPlaceholder;
      TextView cartIconPlaceholder = rootView.findViewById(id);
      if (cartIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.editQuantityLayout;
      LinearLayout editQuantityLayout = rootView.findViewById(id);
      if (editQuantityLayout == null) {
        break missingId;
      }

      // This ID comes from another package's R class, not the app's; the lookup matches whichever
      // view in the row carries that ID value, and that view must be an ImageView.
      id = com.facebook.core.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemClickableArea;
      FrameLayout itemClickableArea = rootView.findViewById(id);
      if (itemClickableArea == null) {
        break missingId;
      }

      id = R.id.item_note;
      ImageButton itemNote = rootView.findViewById(id);
      if (itemNote == null) {
        break missingId;
      }

      // Because the result is assigned to AppCompatTextView, a view of another type under this ID
      // throws ClassCastException instead of returning null.
      id = R.id.item_price;
      AppCompatTextView itemPrice = rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.menuItemAdd;
      ScalingButton menuItemAdd = rootView.findViewById(id);
      if (menuItemAdd == null) {
        break missingId;
      }

      id = R.id.menuItemCount;
      TextView menuItemCount = rootView.findViewById(id);
      if (menuItemCount == null) {
        break missingId;
      }

      id = R.id.menuItemRemove;
      ScalingButton menuItemRemove = rootView.findViewById(id);
      if (menuItemRemove == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      // The FrameLayout cast of the root is the last step, so a wrong root type fails only after
      // every lookup succeeds.
      return new StoreLiOrderItemBinding((FrameLayout) rootView, cartIconPlaceholder, description,
          editQuantityLayout, icon, itemClickableArea, itemNote, itemPrice, menuItemAdd,
          menuItemCount, menuItemRemove, name, note);
    }
    // id holds the failed ID, and getResourceName gives its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
