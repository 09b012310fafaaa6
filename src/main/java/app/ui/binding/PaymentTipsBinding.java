/*
 * Binds a RelativeLayout-rooted layout containing an AppCompatButton and a RecyclerView, found by
 * the payment_tipsOk and payment_tipsValues ids. The inflate overloads inflate the view, attach it
 * if requested and pass it to bind. bind looks up both children in a labeled block and either
 * constructs the holder or throws a NullPointerException that names the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

public final class PaymentTipsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton tipsOk;

  @NonNull
  public final RecyclerView tipsValues;

  private PaymentTipsBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton tipsOk,
      @NonNull RecyclerView tipsValues) {
    this.rootView = rootView;
    this.tipsOk = tipsOk;
    this.tipsValues = tipsValues;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps attachment under the control of attachToParent, while the parent
    // still shapes the layout params.
    View root = inflater.inflate(R.layout.payment_f_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The button is checked before the list. If both are missing, only the button id appears in
      // the message.
      id = R.id.payment_tipsOk;
      AppCompatButton tipsOk = rootView.findViewById(id);
      if (tipsOk == null) {
        break missingId;
      }

      id = R.id.payment_tipsValues;
      // A view with this id that is not a RecyclerView throws ClassCastException on assignment
      // rather than taking the missing-view path.
      RecyclerView tipsValues = rootView.findViewById(id);
      if (tipsValues == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once both children are known to exist.
      return new PaymentTipsBinding((RelativeLayout) rootView, tipsOk, tipsValues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
