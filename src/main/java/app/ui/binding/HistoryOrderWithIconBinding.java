package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

/**
 * An inflated binding for {@link R.layout#history_li_order_with_icon}, allowing direct access to included views.
 */
public final class HistoryOrderWithIconBinding {

  /**
   * The root is a FrameLayout. HistoryOrderBinding uses a LinearLayout root with the same text
   * IDs, so the two are not interchangeable.
   */
  @NonNull

  /**
   * The root {@link FrameLayout} for the layout.
   */
  private final FrameLayout root;

  @NonNull

  /**
   * The {@link TextView} for the {@code history_address} view tagged with "android:id".
   */
  public final TextView addressText;

  /**
   * icon and iconPlaceholder are both required. The layout must contain both, whichever one is
   * shown.
   */
  @NonNull

  /**
   * The {@link ImageView} for the {@code history_icon} view tagged with "android:id".
   */
  public final ImageView icon;

  @NonNull

  /**
   * The {@link TextView} for the {@code history_iconPlaceholder} view tagged with "android:id".
   */
  public final TextView iconPlaceholder;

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
   * Five of the six children are TextViews, so the argument order in bind alone decides which
   * field holds which view.
   */
  private HistoryOrderWithIconBinding(
      FrameLayout root,
      TextView addressText,
      ImageView icon,
      TextView iconPlaceholder,
      TextView orderNumberText,
      TextView storeNameText,
      TextView orderStatusText
  ) {
      this.root = root;
      this.addressText = addressText;
      this.icon = icon;
      this.iconPlaceholder = iconPlaceholder;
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
  public FrameLayout getRootLayout() {
      return root;
  }

  /**
   * Binds to views tagged with "android:id" in {@code rootView}.
   */
  @NonNull
  public static HistoryOrderWithIconBinding bind(@NonNull View rootView) {
      // After a break, id names the first absent view in this order: address, icon,
      // iconPlaceholder, orderNumber, storeName, orderStatus.
      int id;
      missingId: {
          id = R.id.history_address;
          TextView addressText = rootView.findViewById(id);
          if (addressText == null) {
              break missingId;
          }

          id = R.id.history_icon;
          // The generic findViewById casts at this assignment. A non-ImageView with this ID throws
          // ClassCastException.
          ImageView icon = rootView.findViewById(id);
          if (icon == null) {
              break missingId;
          }

          id = R.id.history_iconPlaceholder;
          // The placeholder is bound as a TextView, not an ImageView.
          TextView iconPlaceholder = rootView.findViewById(id);
          if (iconPlaceholder == null) {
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

          // A root other than a FrameLayout throws ClassCastException even when all six children
          // were found.
          return new HistoryOrderWithIconBinding((FrameLayout) rootView, addressText, icon,
              iconPlaceholder, orderNumberText, storeNameText, orderStatusText);
      }
      // The message uses the resource name of the last ID tried, for example
      // ".../history_iconPlaceholder".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout without a parent and binds to views tagged with "android:id" in the result view.
   */
  @NonNull
  public static HistoryOrderWithIconBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds to views tagged with "android:id" in the result view, and adds the result view
   * to {@code attachToRoot} if {@code attach} is {@code true}.
   */
  @NonNull
  public static HistoryOrderWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToRoot, boolean attach) {
    // Passing false returns the inflated view and not the parent.
    View rootView = inflater.inflate(R.layout.history_li_order_with_icon, attachToRoot, false);
    // attach set to true with a null parent throws NullPointerException.
    if (attach) attachToRoot.addView(rootView);
      return bind(rootView);
  }
}
