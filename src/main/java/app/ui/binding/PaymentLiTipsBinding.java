/*
 * Inflates a tips list item with an amount, a percent value and a selector image, and exposes
 * those views. Bind looks up the three children in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find. The root must be a FrameLayout for the final cast.
 */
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

public final class PaymentLiTipsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tipsAmount;

  @NonNull
  public final TextView tipsPercentValue;

  /**
   * An ImageView field. Any selected-state drawing is up to the caller.
   */
  @NonNull
  public final ImageView tipsSelector;

  private PaymentLiTipsBinding(@NonNull FrameLayout rootView, @NonNull TextView tipsAmount,
      @NonNull TextView tipsPercentValue, @NonNull ImageView tipsSelector) {
    this.rootView = rootView;
    this.tipsAmount = tipsAmount;
    this.tipsPercentValue = tipsPercentValue;
    this.tipsSelector = tipsSelector;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PaymentLiTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentLiTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching. Parent only contributes layout params.
    View root = inflater.inflate(R.layout.payment_li_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentLiTipsBinding bind(@NonNull View rootView) {
    int id;
    // The order is payment_tipsAmount, payment_tipsPercentValue, payment_tipsSelector. Id is
    // updated before each lookup so a break reports the right one. Example: if only the selector
    // is missing, the first two lookups pass and the message names payment_tipsSelector.
    missingId: {
      id = R.id.payment_tipsAmount;
      TextView tipsAmount = rootView.findViewById(id);
      if (tipsAmount == null) {
        break missingId;
      }

      id = R.id.payment_tipsPercentValue;
      TextView tipsPercentValue = rootView.findViewById(id);
      if (tipsPercentValue == null) {
        break missingId;
      }

      id = R.id.payment_tipsSelector;
      ImageView tipsSelector = rootView.findViewById(id);
      if (tipsSelector == null) {
        break missingId;
      }

      // All three lookups succeeded here, so every field passed to the constructor is non-null.
      return new PaymentLiTipsBinding((FrameLayout) rootView, tipsAmount, tipsPercentValue,
          tipsSelector);
    }
    // The numeric ID becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
