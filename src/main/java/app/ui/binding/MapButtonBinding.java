/*
 * Binds a small FrameLayout button layout made of one image. bind finds the image by id, then
 * passes the root in twice, as both the private rootView and the public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.aist.customer.R;

public final class MapButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final FrameLayout container;

  private MapButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonImage,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.container = container;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens only through addView when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.browse_v_map_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapButtonBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, the exception names its id.
    int id;
    missingId: {
      // The image is looked up under toolbar_buttonImage; if it is absent, the exception message
      // carries that resource name.
      id = R.id.toolbar_buttonImage;
      ImageView buttonImage = rootView.findViewById(id);
      if (buttonImage == null) {
        break missingId;
      }

      // The cast follows the image lookup, so a missing image is reported before a wrong root
      // type.
      FrameLayout container = (FrameLayout) rootView;

      return new MapButtonBinding(container, buttonImage, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
