/*
 * Inflates the small ruler padding layout and wraps its root view. The layout has no child views
 * to look up. So inflate creates the view, may add it to a parent, and passes it to bind, which
 * only stores it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class BaseRulerPaddingSmallBinding {
  @NonNull
  private final View rootView;

  private BaseRulerPaddingSmallBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRulerPaddingSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRulerPaddingSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.base_ruler_padding_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRulerPaddingSmallBinding bind(@NonNull View rootView) {
    // Fails at once with a message naming the argument, instead of storing null and failing later
    // in getRoot callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BaseRulerPaddingSmallBinding(rootView);
  }
}
