/*
 * Wraps common_ui_submit_button, whose root is a single ImageView exposed both as the root and as
 * image. inflate inflates the layout, optionally attaches it and calls bind. bind performs no
 * lookups and fails only on a null or non-ImageView view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class SubmitButtonBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  private SubmitButtonBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static SubmitButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_ui_submit_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitButtonBinding bind(@NonNull View rootView) {
    // Null input fails here with the message "rootView" instead of later in the cast or
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an ImageView. image and rootView then refer to
    // the same object.
    ImageView image = (ImageView) rootView;

    return new SubmitButtonBinding((ImageView) rootView, image);
  }
}
