/*
 * Gives typed access to the edit-button layout, whose root is itself the image view, so the
 * binding holds no child lookups. inflate loads the layout and hands the root to bind, which only
 * checks it for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yumasoft.ypos.aist.customer.R;

public final class EditButtonBinding {
  private final ImageView rootView;

  /**
   * Same object as rootView, because the layout's root is the image itself.
   */
  public final ImageView imageView;

  private EditButtonBinding(final ImageView rootView, final ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  public ImageView getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static EditButtonBinding bind(final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // There is no child to search for, so null is the only check here. A root of another view type
    // fails this cast with ClassCastException.
    final ImageView imageView = (ImageView) rootView;
    return new EditButtonBinding((ImageView) rootView, imageView);
  }

  public static EditButtonBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditButtonBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching; attachment is done
    // explicitly below, so attachToParent true needs a non-null parent.
    final View root = inflater.inflate(R.layout.common_ui_edit_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
