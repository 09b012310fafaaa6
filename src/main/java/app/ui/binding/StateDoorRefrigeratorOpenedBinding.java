/*
 * Wraps the state_door_refrigerator_opened layout, whose LinearLayout root is the only view it
 * exposes, through getRoot as View and getRootLayout with its own type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class StateDoorRefrigeratorOpenedBinding {
  @NonNull
  private final LinearLayout rootView;

  private StateDoorRefrigeratorOpenedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static StateDoorRefrigeratorOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateDoorRefrigeratorOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives proper layout params; the addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.state_door_refrigerator_opened, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateDoorRefrigeratorOpenedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child lookups; a null root throws above, and a root that is not a LinearLayout
    // throws ClassCastException here.
    return new StateDoorRefrigeratorOpenedBinding((LinearLayout) rootView);
  }
}
