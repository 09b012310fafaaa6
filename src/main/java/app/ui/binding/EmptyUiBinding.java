/*
 * Inflates empty_ui, whose root is a single TextView, and exposes that one view both through
 * getRoot and as the text field. bind performs no child lookups: it only rejects a null view and
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class EmptyUiBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private EmptyUiBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below attaches it only on request, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.empty_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyUiBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    TextView text = (TextView) rootView;

    return new EmptyUiBinding((TextView) rootView, text);
  }
}
