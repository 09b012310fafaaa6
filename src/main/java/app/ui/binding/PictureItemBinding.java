/*
 * Binds the picture list item, a relative-layout root holding one shaped image. inflate loads the
 * resource and hands the root to bind. bind finds the image by ID or throws with its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class PictureItemBinding {
  private final RelativeLayout rootView;

  /**
   * Material shapeable image, so corner shaping is defined on the view rather than drawn by
   * callers.
   */
  public final ShapeableImageView itemImage;

  private PictureItemBinding(final RelativeLayout rootView,
      final ShapeableImageView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static PictureItemBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.itemImage;
      // A view at this ID of another class, such as a plain ImageView, throws ClassCastException
      // on assignment.
      final ShapeableImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }
      // A root that is not a RelativeLayout fails this cast.
      return new PictureItemBinding((RelativeLayout) rootView, itemImage);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PictureItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView below is called on it.
    final View root = inflater.inflate(R.layout.picture_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
