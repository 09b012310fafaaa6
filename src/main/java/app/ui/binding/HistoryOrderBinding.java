package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

/**
 * An inflated binding for {@link R.layout#history_li_order}, allowing direct access to included views.
 */
public final class HistoryOrderBinding {

  /**
   * Never null once bind returns; it is the same object bind received, typed as LinearLayout.
   */
  @NonNull

  /**
   * The root {@link LinearLayout} for the layout.
   */
  private final LinearLayout root;

  @NonNull

  /**
   * The {@link TextView} for the {@code history_address} view tagged with "android:id".
   */
  public final TextView addressText;

  @NonNull

  /**
   * The {@link TextView} for the {@code history_orderNumber} view tagged with "android:id".
   */
  public final TextView orderNumberText;

  @NonNull

  /**
   * The {@link TextView} for the {@code history_storeName} view tagged with "android:id".
   */
  public final TextView storeNameText;

  @NonNull

  /**
   * The {@link TextView} for the {@code orderStatus} view tagged with "android:id".
   */
  public final TextView orderStatusText;

  /**
   * Only bind calls this, so each view has passed its null check before it is stored.
   */
  private HistoryOrderBinding(
      LinearLayout root,
      TextView addressText,
      TextView orderNumberText,
      TextView storeNameText,
      TextView orderStatusText
  ) {
      this.root = root;
      this.addressText = addressText;
      this.orderNumberText = orderNumberText;
      this.storeNameText = storeNameText;
      this.orderStatusText = orderStatusText;
  }

  /**
   * Returns {@link #root}.
   */
  @NonNull
  public View getRoot() {
      return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
      return root;
  }

  /**
   * Binds to views tagged with "android:id" in {@code rootView}.
   */
  @NonNull
  public static HistoryOrderBinding bind(@NonNull View rootView) {
      // Holds the ID being looked up, so after a break it still names the view that was not found.
      int id;
      // Any failed lookup breaks out of this block to the one error path below. Views are checked
      // in field order, so only the first absent one is reported.
      missingId: {
          id = R.id.history_address;
          TextView addressText = rootView.findViewById(id);
          if (addressText == null) {
              break missingId;
          }

          id = R.id.history_orderNumber;
          TextView orderNumberText = rootView.findViewById(id);
          if (orderNumberText == null) {
              break missingId;
          }

          id = R.id.history_storeName;
          TextView storeNameText = rootView.findViewById(id);
          if (storeNameText == null) {
              break missingId;
          }

          id = R.id.orderStatus;
          TextView orderStatusText = rootView.findViewById(id);
          if (orderStatusText == null) {
              break missingId;
          }

          // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
          // error.
          return new HistoryOrderBinding((LinearLayout) rootView, addressText, orderNumberText,
              storeNameText, orderStatusText);
      }
      // getResourceName gives the "package:type/name" form of the ID, so the message reads like
      // ".../history_storeName" and not a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout without a parent and binds to views tagged with "android:id" in the result view.
   */
  @NonNull
  public static HistoryOrderBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds to views tagged with "android:id" in the result view, and adds the result view
   * to {@code attachToRoot} if {@code attach} is {@code true}.
   */
  @NonNull
  public static HistoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attach) {
    // Inflating with the parent but false keeps the parent's layout params for the root and
    // returns the inflated view, not the parent.
    View rootView = inflater.inflate(R.layout.history_li_order, attachToRoot, false);
    // attach set to true with a null parent throws NullPointerException here.
    if (attach) attachToRoot.addView(rootView);
      return bind(rootView);
  }
}
