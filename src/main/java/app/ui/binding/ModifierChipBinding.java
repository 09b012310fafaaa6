/*
 * Binds a layout whose root is a single Chip and has no child views to look up. inflate creates
 * the chip and optionally adds it to a parent. bind checks for null, casts the root to Chip and
 * wraps it, so getRoot returns that same chip.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.yumasoft.ypos.aist.customer.R;

public final class ModifierChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ModifierChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifierChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifierChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView after inflation. This keeps the chip, not the parent, as
    // the view passed to bind.
    View root = inflater.inflate(R.layout.modifier_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifierChipBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException with the message
    // "rootView" before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip throws ClassCastException here. No other validation happens,
    // because the binding has no children.
    return new ModifierChipBinding((Chip) rootView);
  }
}
