/*
 * Wraps a layout whose root is itself a TextView, exposed both as the root and as the spinner
 * field. The inflate overloads inflate the layout and optionally attach it to the parent. They
 * then delegate to bind, which casts the root instead of searching for a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class CommonLiSpinnerBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spinner;

  private CommonLiSpinnerBinding(@NonNull TextView rootView, @NonNull TextView spinner) {
    this.rootView = rootView;
    this.spinner = spinner;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLiSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLiSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be derived from it. Adding the view happens
    // below and only when asked.
    View root = inflater.inflate(R.layout.common_li_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLiSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: spinner and the root are the same object. A root that is not a
    // TextView fails here with ClassCastException.
    TextView spinner = (TextView) rootView;

    return new CommonLiSpinnerBinding((TextView) rootView, spinner);
  }
}
