/*
 * Wraps a list item layout whose root is a single TextView that serves as the label, so bind does
 * no id lookup. The layout id is taken from the R class imported above, a library's resource class
 * rather than the app's.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.login.R;

public final class SelectDialogItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private SelectDialogItemBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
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
  public static SelectDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates select_dialog_item_material without attaching it, adds the root to parent only when
   * attachToParent is true, and then binds it; a non-null parent is needed in that case.
   */
  @NonNull
  public static SelectDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_dialog_item_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogItemBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView, instead of a missing-id
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a TextView. label and getRoot() return the
    // same object.
    TextView label = (TextView) rootView;

    return new SelectDialogItemBinding((TextView) rootView, label);
  }
}
