/*
 * Inflates the vertical ruler layout and wraps its root view. There are no child views to look up,
 * so bind only checks the root for null and stores it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class BaseRulerVerticalBinding {
  @NonNull
  private final View rootView;

  private BaseRulerVerticalBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRulerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRulerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the inflater gets false. Parent still shapes the layout
    // params, and a null parent gives default params.
    View root = inflater.inflate(R.layout.base_ruler_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRulerVerticalBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message "rootView" before any binding
    // object exists.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BaseRulerVerticalBinding(rootView);
  }
}
