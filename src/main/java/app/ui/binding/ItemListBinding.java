/*
 * Binds a CardView list item layout with a price text, a remove image and a title text. bind
 * resolves the three children in the order price, remove, title and builds the binding only when
 * all of them are present. Otherwise the id assigned last names the missing view in the thrown
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.yumasoft.ypos.aist.customer.R;

public final class ItemListBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView priceItem;

  @NonNull
  public final ImageView removeItem;

  @NonNull
  public final TextView titleItem;

  private ItemListBinding(@NonNull CardView rootView, @NonNull TextView priceItem,
      @NonNull ImageView removeItem, @NonNull TextView titleItem) {
    this.rootView = rootView;
    this.priceItem = priceItem;
    this.removeItem = removeItem;
    this.titleItem = titleItem;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated against parent for its layout params but is not attached here; pass
    // attachToParent true only with a non-null parent.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one ends in an exception naming its id.
    int id;
    missingId: {
      id = R.id.price_item;
      TextView priceItem = rootView.findViewById(id);
      if (priceItem == null) {
        break missingId;
      }

      // If price_item is found but remove_item is not, id now holds remove_item, and that name
      // goes into the message; title_item is then never looked up.
      id = R.id.remove_item;
      ImageView removeItem = rootView.findViewById(id);
      if (removeItem == null) {
        break missingId;
      }

      id = R.id.title_item;
      TextView titleItem = rootView.findViewById(id);
      if (titleItem == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here rather than the missing-view
      // exception.
      return new ItemListBinding((CardView) rootView, priceItem, removeItem, titleItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
